// Stand-in for Tink's keyset protocol messages (proto-lite classes, renamed). Any byte format that
// round-trips will do; each message starts with its own tag byte, so one is never read as another.
package keysetproto

import com.google.crypto.tink.shaded.protobuf.g_2
import com.google.crypto.tink.shaded.protobuf.p_2
import com.google.crypto.tink.shaded.protobuf.v_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream

internal fun message(tag: Int, body: DataOutputStream.() -> Unit): ByteArray =
    ByteArrayOutputStream().also { DataOutputStream(it).apply { writeByte(tag); body() } }.toByteArray()

internal fun DataOutputStream.bytes(b: ByteArray) { writeInt(b.size); write(b) }

internal fun DataInputStream.expect(tag: Int) = apply { if (read() != tag) throw IOException("not a message of type $tag") }

internal fun DataInputStream.len() = readInt().also { if (it < 0 || it > available()) throw IOException("malformed message") }

internal fun DataInputStream.bytes() = ByteArray(len()).also { readFully(it) }

class KeyData(@JvmField val id: Int, @JvmField val typeUrl: String, @JvmField val value: ByteArray)

class KeysetMessage(@JvmField val primaryKeyId: Int, @JvmField val keys: List<KeyData>) {
    /**
     * writeUTF throws for a type URL over 65535 encoded bytes, which protobuf would accept.
     */
    fun d() = message(1) { writeInt(primaryKeyId); writeInt(keys.size); keys.forEach { writeInt(it.id); writeUTF(it.typeUrl); bytes(it.value) } }

    fun x(): Any = KeysetMessageBuilder(this)

    companion object {
        // Ignores registry; protobuf's parseFrom uses it to resolve extensions.
        @JvmStatic @Throws(IOException::class)
        fun parseFrom(input: InputStream, registry: p_2?) = DataInputStream(input).expect(1).run {
            KeysetMessage(readInt(), List(len()) { KeyData(readInt(), readUTF(), bytes()) })
        }
    }
}

class KeysetMessageBuilder(@JvmField val keyset: KeysetMessage)

class KeysetInfoMessage(@JvmField val primaryKeyId: Int, @JvmField val keyIds: List<Int>)

class EncryptedKeysetMessage {
    @JvmField var encryptedKeyset = g_2(ByteArray(0))
    @JvmField var keysetInfo = KeysetInfoMessage(0, emptyList())

    fun d() = message(2) { bytes(encryptedKeyset.bytes); writeInt(keysetInfo.primaryKeyId); writeInt(keysetInfo.keyIds.size); keysetInfo.keyIds.forEach { writeInt(it) } }

    companion object {
        @JvmStatic fun newBuilder() = v_2(EncryptedKeysetMessage())
        @JvmStatic fun setEncryptedKeyset(m: EncryptedKeysetMessage, v: g_2) { m.encryptedKeyset = v }
        @JvmStatic fun setKeysetInfo(m: EncryptedKeysetMessage, v: KeysetInfoMessage) { m.keysetInfo = v }

        @JvmStatic @Throws(IOException::class)
        fun parseFrom(input: InputStream) = DataInputStream(input).expect(2).run {
            EncryptedKeysetMessage().also { it.encryptedKeyset = g_2(bytes()); it.keysetInfo = KeysetInfoMessage(readInt(), List(len()) { readInt() }) }
        }
    }
}

class KeyTemplateMessage(@JvmField val typeUrl: String, @JvmField val keySize: Int) {
    fun d() = message(3) { writeUTF(typeUrl); writeInt(keySize) }

    companion object {
        @JvmStatic @Throws(IOException::class)
        fun parseFrom(b: ByteArray) = DataInputStream(ByteArrayInputStream(b)).expect(3).run { KeyTemplateMessage(readUTF(), readInt()) }
    }
}
