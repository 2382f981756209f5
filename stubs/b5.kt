// Stands in for Compose's float packing (obfuscated package b5): two floats in one Long.
package b5

object a_2 {
    @JvmStatic fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
