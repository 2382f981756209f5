// Stands in for Compose's geometry Size (obfuscated package i0): width and height packed in a Long.
package i0

/**
 * Unspecified (NaN) sizes pass e as non-empty; Compose throws.
 */
class f_2(@JvmField val a: Long) {
    companion object {
        /** Whether the packed size has no area. */
        @JvmStatic fun e(size: Long): Boolean = Float.fromBits((size ushr 32).toInt()) <= 0f || Float.fromBits(size.toInt()) <= 0f
    }
}
