/*
 * Moshi-backed codec that reads and writes SymmetricCode as JSON.
 */
package com.dorrorel.mapper.codec

import com.dorrorel.model.code.CodeBase
import com.dorrorel.model.code.SymmetricCode
import com.squareup.moshi.Moshi

class SymmetricCodeCodec(moshi: Moshi) : CodeCodec() {

    private val adapter = moshi.adapter(SymmetricCode::class.java)

    override fun parse(jsonString: String): CodeBase {
        // Empty input yields a code with both fields blank. A JSON null makes error throw
        // IllegalStateException.
        if (jsonString.isEmpty()) return SymmetricCode("", "")
        return adapter.fromJson(jsonString) ?: error("Failed to parse SymmetricCode")
    }

    override fun serialize(code: CodeBase): String {
        // The cast means only SymmetricCode can be serialized, and other subtypes throw
        // ClassCastException.
        return adapter.toJson(code as SymmetricCode)
    }
}
