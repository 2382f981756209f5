// Stand-in for Tink's hex codec (renamed).
package encoding

object HexCodec {
    @JvmStatic fun encode(b: ByteArray) = b.joinToString("") { "%02x".format(it) }

    @JvmStatic fun decode(s: String): ByteArray {
        require(s.length % 2 == 0) { "Expected a string of even length" }
        return ByteArray(s.length / 2) {
            val hi = Character.digit(s[2 * it], 16)
            val lo = Character.digit(s[2 * it + 1], 16)
            require(hi >= 0 && lo >= 0) { "input is not hexadecimal" }
            (hi * 16 + lo).toByte()
        }
    }
}
