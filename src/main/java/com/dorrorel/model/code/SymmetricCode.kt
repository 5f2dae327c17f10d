/*
 * Pairs a code text with an iv as a CodeBase. Two instances are equal only when both strings
 * match.
 */
package com.dorrorel.model.code

class SymmetricCode(override val codeText: String, val iv: String) : CodeBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SymmetricCode) return false

        if (codeText != other.codeText) return false
        if (iv != other.iv) return false

        return true
    }

    override fun hashCode(): Int {
        var result = codeText.hashCode()
        // iv is mixed in after codeText, so swapping the two strings changes the hash.
        result = 31 * result + iv.hashCode()
        return result
    }

    override fun toString(): String {
        return "SymmetricCode(codeText=$codeText, iv=$iv)"
    }
}
