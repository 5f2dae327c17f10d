/*
 * Moshi-backed codec that reads and writes AsymmetricCode as JSON.
 */
package com.dorrorel.mapper.codec

import com.dorrorel.model.code.AsymmetricCode
import com.dorrorel.model.code.CodeBase
import com.squareup.moshi.Moshi

class AsymmetricCodeCodec(moshi: Moshi) : CodeCodec() {

    private val adapter = moshi.adapter(AsymmetricCode::class.java)

    override fun parse(jsonString: String): CodeBase {
        // Empty input yields a blank code instead of a parse error. A JSON null makes error throw
        // IllegalStateException.
        if (jsonString.isEmpty()) return AsymmetricCode("")
        return adapter.fromJson(jsonString) ?: error("Failed to parse AsymmetricCode")
    }

    override fun serialize(code: CodeBase): String {
        // Any other CodeBase subtype throws ClassCastException here.
        return adapter.toJson(code as AsymmetricCode)
    }
}
