/*
 * Wraps a code text as a CodeBase, compared by that text alone.
 */
package com.dorrorel.model.code

class AsymmetricCode(override val codeText: String) : CodeBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Never equals a SymmetricCode, even with the same codeText.
        if (other !is AsymmetricCode) return false

        if (codeText != other.codeText) return false

        return true
    }

    override fun hashCode(): Int {
        return codeText.hashCode()
    }

    override fun toString(): String {
        return "AsymmetricCode(codeText=$codeText)"
    }
}
