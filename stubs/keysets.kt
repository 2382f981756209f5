// Stand-in for Tink's keyset handle, key parameters and keyset reader/manager/template holder
// (renamed).
package keysets

import keysetproto.KeyData
import keysetproto.KeysetInfoMessage
import keysetproto.KeysetMessage
import java.security.GeneralSecurityException
import java.security.SecureRandom

open class KeyParameters(@JvmField val typeUrl: String, @JvmField val keySize: Int)

// kind 1: a binary reader over an InputStream; kind 3: a keyset manager over a KeysetMessageBuilder;
// otherwise a template holding KeyParameters.
class KeysetContainer(@JvmField val content: Any?, @JvmField val kind: Int)

class KeyHandle private constructor(val keysetProto: KeysetMessage) {
    companion object {
        @JvmStatic @Throws(GeneralSecurityException::class)
        fun fromKeyset(keyset: KeysetMessage): KeyHandle {
            // Tink also requires the primary key to be enabled.
            if (keyset.keys.none { it.id == keyset.primaryKeyId }) throw GeneralSecurityException("keyset has no primary key")
            return KeyHandle(keyset)
        }

        @JvmStatic @Throws(GeneralSecurityException::class)
        fun generateNew(params: KeyParameters): KeyHandle {
            val random = SecureRandom()
            val id = random.nextInt() and Int.MAX_VALUE
            // Key material is raw random bytes; Tink has the key type's manager create it.
            return KeyHandle(KeysetMessage(id, listOf(KeyData(id, params.typeUrl, ByteArray(params.keySize).also(random::nextBytes)))))
        }
    }
}

object KeysetInfoUtil {
    @JvmStatic fun infoOf(keyset: KeysetMessage) = KeysetInfoMessage(keyset.primaryKeyId, keyset.keys.map { it.id })
}
