// Stands in for a crypto library's AES-CTR-HMAC parameters (tinkparams.*).
package tinkparams

class HmacHashType(private val name: String) {
    override fun toString() = name
    companion object {
        @JvmField val SHA1 = HmacHashType("SHA1"); @JvmField val SHA224 = HmacHashType("SHA224"); @JvmField val SHA256 = HmacHashType("SHA256")
        @JvmField val SHA384 = HmacHashType("SHA384"); @JvmField val SHA512 = HmacHashType("SHA512")
    }
}

/**
 * Accepts any sizes, unlike Tink's builder, which rejects invalid ones.
 */
class AesCtrHmacParams(
    @JvmField val aesKeySize: Int, @JvmField val hmacKeySize: Int, @JvmField val ivSize: Int, @JvmField val tagSize: Int,
    @JvmField val variant: HmacHashType, @JvmField val hashType: HmacHashType
)
