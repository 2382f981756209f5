// Stand-in for Tink's encrypted keyset reading (renamed).
package keysetio

import com.google.crypto.tink.shaded.protobuf.p_2
import keysetproto.EncryptedKeysetMessage
import keysetproto.KeysetMessage
import keysets.KeyHandle
import keysets.KeysetContainer
import keystore.MasterKeyAead
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

object EncryptedKeysetReader {
    @JvmStatic @Throws(IOException::class, GeneralSecurityException::class)
    fun read(reader: KeysetContainer, aead: MasterKeyAead, associatedData: ByteArray): KeyHandle {
        val encrypted = EncryptedKeysetMessage.parseFrom(reader.content as InputStream)
        val plain = aead.decrypt(encrypted.encryptedKeyset.bytes, associatedData)
        // A corrupt decrypted keyset throws IOException here, where Tink throws
        // GeneralSecurityException.
        return KeyHandle.fromKeyset(KeysetMessage.parseFrom(ByteArrayInputStream(plain), p_2.a()))
    }
}
