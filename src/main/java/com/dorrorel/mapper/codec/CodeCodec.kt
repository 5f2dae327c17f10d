/*
 * Base contract for turning CodeBase values into JSON strings and back.
 */
package com.dorrorel.mapper.codec

import com.dorrorel.model.code.CodeBase

abstract class CodeCodec {

    abstract fun parse(jsonString: String): CodeBase

    abstract fun serialize(code: CodeBase): String

}
