/*
 * Common supertype exposing codeText to both code classes.
 */
package com.dorrorel.model.code

abstract class CodeBase {

    abstract val codeText: String
}
