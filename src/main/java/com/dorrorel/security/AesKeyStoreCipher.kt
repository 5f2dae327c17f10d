/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under the alias from
 * getAlias2, creating the key the first time an instance is built. encrypt lets the cipher choose
 * a fresh IV and returns it Base64-encoded alongside the Base64 ciphertext in a SymmetricCode.
 * decrypt needs that same pair back.
 */
package com.dorrorel.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dorrorel.model.code.CodeBase
import com.dorrorel.model.code.SymmetricCode
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

class AesKeyStoreCipher : TextCipher() {
    /**
     * Mode and padding here must match those allowed in the key spec below, or Cipher.init rejects
     * the key.
     */
    private val transformation: String = KeyProperties.KEY_ALGORITHM_AES +
            "/" +
            KeyProperties.BLOCK_MODE_CBC +
            "/" +
            KeyProperties.ENCRYPTION_PADDING_PKCS7
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    init {
        // The keystore must be loaded before containsAlias or getKey can be called on it.
        keyStore.load(null)

        if (!keyStore.containsAlias(getAlias2())) { // executes only on first run
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )

            val spec = KeyGenParameterSpec.Builder(
                getAlias2(),
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()

            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
    }

    private fun loadSecretKey(): Key {
        keyStore.let {
            return it.getKey(getAlias2(), null)
        }
    }

    override fun encrypt(plainText: String): CodeBase {
        val plainTextByteArray = plainText.toByteArray()
        var cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, loadSecretKey()) // init vector will be generated here
        val ciphertextByteArray = cipher.doFinal(plainTextByteArray)
        val ciphertext = encodeBase64(ciphertextByteArray)

        // The IV chosen during init is kept with the ciphertext, because CBC decryption needs the
        // same IV.
        val iv = cipher.iv
        val initVector = encodeBase64(iv)

        return SymmetricCode(ciphertext, initVector)
    }

    override fun decrypt(code: CodeBase): String {
        // An empty codeText returns an empty string without touching the keystore.
        if (code.codeText.isEmpty()) return ""
        // Any other CodeBase subtype, such as AsymmetricCode, makes this cast throw
        // ClassCastException.
        val codeBase = (code as SymmetricCode)
        val ciphertextByteArray = decodeBase64(codeBase.codeText)
        val initVectorByteArray = decodeBase64(codeBase.iv)
        var cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, loadSecretKey(), IvParameterSpec(initVectorByteArray))
        val plainTextByteArray = cipher.doFinal(ciphertextByteArray)
        return String(plainTextByteArray)
    }
}
