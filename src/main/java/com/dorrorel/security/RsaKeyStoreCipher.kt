/*
 * Encrypts and decrypts strings with an RSA key pair in the Android Keystore, generating the pair
 * under the alias from getAlias2 the first time an instance is built. Encryption uses the public
 * key from the alias's certificate and returns only Base64 ciphertext in an AsymmetricCode.
 * Decryption uses the matching private key. Each key is read by one of two paths, depending on
 * whether the device runs Android P or later.
 */
package com.dorrorel.security

import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyProperties
import com.dorrorel.model.code.AsymmetricCode
import com.dorrorel.model.code.CodeBase
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

/**
 * The caller supplies the spec builder. The init block sets alias, subject, serial number and
 * validity dates on it, replacing any values the caller set for those fields.
 */
class RsaKeyStoreCipher(keyPairGeneratorSpecBuilder: KeyPairGeneratorSpec.Builder) : TextCipher() {

    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
    private val transformation: String = KeyProperties.KEY_ALGORITHM_RSA +
            "/" +
            KeyProperties.BLOCK_MODE_ECB +
            "/" +
            KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1

    init {
        keyStore.load(null)

        if (!keyStore.containsAlias(getAlias2())) { // executes only on first run
            // The certificate is valid from now until 25 years later. For example, a pair created
            // in one year expires in that year plus 25.
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 25)

            val spec = keyPairGeneratorSpecBuilder
                .setAlias(getAlias2())
                .setSubject(X500Principal("CN=${getAlias2()}"))
                .setSerialNumber(BigInteger.valueOf(123456))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            val gen = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                "AndroidKeyStore"
            )
            gen.initialize(spec)
            gen.generateKeyPair()
        }
    }

    private fun loadPublicKey(alias: String): Key {
        // From Android P the certificate is read directly. Earlier versions go through the
        // PrivateKeyEntry, and both paths give the same alias's public key.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val certificate: Certificate = keyStore.getCertificate(alias)
            certificate.publicKey
        } else {
            val privateKeyEntry = keyStore.getEntry(alias, null) as KeyStore.PrivateKeyEntry
            privateKeyEntry.certificate.publicKey
        }
    }

    private fun loadPrivateKey(alias: String): Key {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyStore.getKey(alias, null) as PrivateKey
        } else {
            val privateKeyEntry = keyStore.getEntry(alias, null) as KeyStore.PrivateKeyEntry
            privateKeyEntry.privateKey
        }
    }

    /**
     * With PKCS#1 padding, a single doFinal takes at most the modulus length in bytes minus 11.
     * For a 2048-bit key that is 245 bytes of UTF-8 input, and longer text makes doFinal throw.
     */
    override fun encrypt(plainText: String): CodeBase {
        val plainTextByteArray = plainText.toByteArray()
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(getAlias2()))

        val ciphertextByteArray = cipher.doFinal(plainTextByteArray)
        val ciphertext = encodeBase64(ciphertextByteArray)
        return AsymmetricCode(ciphertext)
    }

    override fun decrypt(code: CodeBase): String {
        // An empty codeText returns an empty string. Since no IV is read, any CodeBase subtype is
        // accepted here.
        if (code.codeText.isEmpty()) return ""

        val ciphertextByteArray = decodeBase64(code.codeText)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey(getAlias2()))

        val plainTextByteArray = cipher.doFinal(ciphertextByteArray)
        return String(plainTextByteArray)
    }
}
