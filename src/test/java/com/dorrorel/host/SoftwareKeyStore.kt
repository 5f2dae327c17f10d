/*
 * Supplies a software JCA provider named AndroidKeyStore. RsaGenerator and AesGenerator store each
 * key they make in the shared entries map, under the alias read from their spec, and Store reads
 * those entries back. install must run before the app first asks for that provider. Nothing clears
 * entries, so keys made in one test are still there in later tests of the same JVM.
 */
package com.dorrorel.host

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * What the host (Robolectric) lacks: the device's "AndroidKeyStore". A software JCA provider under that name,
 * keeping the keys it generates in memory by alias; the ciphers themselves are the JVM's.
 */
object SoftwareKeyStore {
    /**
     * Each value is either a KeyPair or a SecretKey, keyed by alias. A concurrent map is used
     * because the generators and Store may be reached from more than one thread.
     */
    private val entries = ConcurrentHashMap<String, Any>()

    fun install() {
        // A second call finds the provider by name and adds nothing, so repeated calls from each
        // test class are harmless.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
    }

    /**
     * The alias is read by reflection, so any spec class with a getKeystoreAlias method works. A
     * null spec or a null alias throws IllegalArgumentException, and a spec without that method
     * fails in getMethod.
     */
    private fun alias(spec: AlgorithmParameterSpec?): String =
        spec?.javaClass?.getMethod("getKeystoreAlias")?.invoke(spec) as? String
            ?: throw IllegalArgumentException("spec without an alias")

    /**
     * A missing or non-positive size falls back to the default. For example, a spec reporting -1
     * gives RSA 2048 bits and AES 256 bits.
     */
    private fun keySize(spec: AlgorithmParameterSpec?, default: Int): Int =
        (spec?.javaClass?.getMethod("getKeySize")?.invoke(spec) as? Int)?.takeIf { it > 0 } ?: default

    class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "software AndroidKeyStore for the host") {
        init {
            // JCA instantiates these classes by name through reflection, so each one keeps a
            // public no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /** Stands for the self-signed certificate the device makes with a key pair: it carries the public key. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * The encoding is the public key's own encoding, not a certificate's, and both verify
         * methods accept anything.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "certificate of $key"
        override fun getPublicKey() = key
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored. A pair yields its private key, a secret key yields itself, and
         * an unknown alias yields null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyPair -> e.private
            is SecretKey -> e
            else -> null
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * Only key pairs have a certificate, and it is built anew on each call, so secret-key
         * aliases return null.
         */
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyPair)?.let { KeyCertificate(it.public) }
        /**
         * There is no stored date, so an existing alias reports the time of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // A private key is paired with the public key of the chain's first certificate, so it
            // needs a non-null chain. A key that is neither secret nor private fails the cast.
            entries[alias] = if (key is SecretKey) key else KeyPair(chain!![0].publicKey, key as java.security.PrivateKey)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * The enumeration works over a copy of the keys, so entries added or removed during
         * iteration do not affect it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so entries live only in memory until the JVM ends.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var spec: AlgorithmParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("use a spec")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params }
        /**
         * The key pair comes from the JVM's own SunRsaSign provider and is stored only after it is
         * generated. A spec without an alias therefore fails after the pair has been made.
         */
        override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            .apply { initialize(keySize(spec, 2048)) }.generateKeyPair().also { entries[alias(spec)] = it }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: AlgorithmParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("use a spec")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("use a spec")
        /**
         * The key comes from SunJCE, with a default of 256 bits, and is stored under the spec's
         * alias in the same way as the RSA pairs.
         */
        override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES", "SunJCE")
            .apply { init(keySize(spec, 256)) }.generateKey().also { entries[alias(spec)] = it }
    }
}
