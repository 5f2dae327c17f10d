/*
 * Base for the keystore ciphers. Subclasses implement encrypt and decrypt and share Base64
 * conversion and the key alias through overridable protected helpers.
 */
package com.dorrorel.security

import android.util.Base64
import com.dorrorel.model.code.CodeBase

abstract class TextCipher {

    abstract fun encrypt(plainText: String): CodeBase

    abstract fun decrypt(code: CodeBase): String

    protected open fun encodeBase64(byteArray: ByteArray): String {
        // DEFAULT inserts line breaks into the output, and decodeBase64, also using DEFAULT,
        // accepts them.
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    protected open fun decodeBase64(string: String): ByteArray {
        return Base64.decode(string, Base64.DEFAULT)
    }

    /**
     * Both subclasses create and look up their keystore entry under this alias, so overriding it
     * changes which key they use.
     */
    protected open fun getAlias2(): String {
        return "vatka"
    }
}
