/*
 * Converts between CodeBase values and strings by delegating each conversion to the injected
 * TextCipher, with no added logic.
 */
package com.dorrorel.mapper

import com.dorrorel.model.code.CodeBase
import com.dorrorel.security.TextCipher

class CipherGateway(
    private val cipherLogic: TextCipher
) {

    fun encode(code: CodeBase): String {
        return cipherLogic.decrypt(code)
    }

    fun decode(decryptedKey: String): CodeBase {
        return cipherLogic.encrypt(decryptedKey)
    }

}
