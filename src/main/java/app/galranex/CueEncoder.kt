/*
 * Writes an 8-byte duration, then a 4-byte cue count, then each cue's toString as writeUTF data,
 * in that order.
 */
package app.galranex

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/** Encodes cues and their duration into the bytes of one subtitle sample. */
object CueEncoder {
    @JvmStatic
    fun encode(durationUs: Long, cues: List<*>?): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(durationUs)
            // A null list writes count 0, the same as an empty one.
            out.writeInt(cues?.size ?: 0)
            cues?.forEach { out.writeUTF(it.toString()) }
        }
        return bytes.toByteArray()
    }
}
