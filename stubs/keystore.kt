// Stand-in for the Android Keystore master key (AES-GCM) used by Tink's Android keyset manager
// (renamed). The device keystore is kept in memory; it serves only "android-keystore://" key URIs.
package keystore

import ads.session.AdSessionContext
import keysets.KeysetContainer
import java.security.GeneralSecurityException
import java.security.KeyStoreException
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

interface MasterKeyAead {
    @Throws(GeneralSecurityException::class)
    fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray

    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray
}

class KeystoreKeys {
    @Throws(GeneralSecurityException::class)
    fun getAead(masterKeyName: String?): MasterKeyAead {
        val key = keys[alias(masterKeyName)] ?: throw KeyStoreException("no master key $masterKeyName")
        fun gcm(mode: Int, iv: ByteArray, ad: ByteArray) =
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, key, GCMParameterSpec(128, iv)); updateAAD(ad) }
        return object : MasterKeyAead {
            override fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray {
                // Picks its own IV; the Android Keystore, which Tink uses, rejects a caller IV on
                // encryption and makes one itself.
                val iv = ByteArray(12).also(SecureRandom()::nextBytes)
                return iv + gcm(Cipher.ENCRYPT_MODE, iv, associatedData).doFinal(plaintext)
            }

            override fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray {
                if (ciphertext.size < 28) throw GeneralSecurityException("ciphertext too short")
                return gcm(Cipher.DECRYPT_MODE, ciphertext.copyOf(12), associatedData).doFinal(ciphertext, 12, ciphertext.size - 12)
            }
        }
    }

    companion object {
        private const val PREFIX = "android-keystore://"
        private val keys = ConcurrentHashMap<String, SecretKey>()

        private fun alias(name: String?) =
            if (name != null && name.startsWith(PREFIX)) name.substring(PREFIX.length) else throw KeyStoreException("key URI must start with $PREFIX")

        // True only when this call generated the key.
        @JvmStatic @Throws(GeneralSecurityException::class)
        fun generateKeyIfMissing(masterKeyName: String?): Boolean {
            var generated = false
            keys.computeIfAbsent(alias(masterKeyName)) { generated = true; KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }
            return generated
        }
    }
}

class StoredKeysetManager(builder: AdSessionContext) {
    @JvmField val keysetManager = builder.cachedKeyset as KeysetContainer

    companion object {
        @JvmField val lock = Any()
    }
}
