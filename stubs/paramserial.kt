// Stand-in for Tink's parameters serialization registry and legacy (template-backed) parameters
// (renamed).
package paramserial

import keysetproto.KeyTemplateMessage
import keysets.KeyParameters
import java.security.GeneralSecurityException

class SerializedParameters(@JvmField val template: KeyTemplateMessage)

class LegacyParameters(@JvmField val serialization: SerializedParameters) :
    KeyParameters(serialization.template.typeUrl, serialization.template.keySize)

class SerializationRegistry {
    /**
     * This stub serializes any non-null parameters; Tink's registry throws when no serializer is
     * registered for them.
     */
    @Throws(GeneralSecurityException::class)
    fun serializeParameters(params: KeyParameters?): Any =
        SerializedParameters(KeyTemplateMessage((params ?: throw GeneralSecurityException("no serializer for null")).typeUrl, params.keySize))

    companion object {
        @JvmField val instance = SerializationRegistry()
    }
}
