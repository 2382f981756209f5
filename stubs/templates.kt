// Stand-in for Tink's key template parsing (renamed).
package templates

import keysetproto.KeyTemplateMessage
import keysets.KeyParameters
import paramserial.LegacyParameters
import paramserial.SerializedParameters
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Always yields legacy parameters; real Tink tries registered parsers first.
 */
object TemplateReader {
    @JvmStatic @Throws(GeneralSecurityException::class)
    fun readParameters(templateBytes: ByteArray): KeyParameters =
        try { LegacyParameters(SerializedParameters(KeyTemplateMessage.parseFrom(templateBytes))) } catch (e: IOException) { throw GeneralSecurityException(e) }
}
