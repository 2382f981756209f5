// Stands in for a UI compatibility library's colour helper (colors.ColorBlend): alpha compositing.
package colors

object ColorBlend {
    /** fg drawn over bg. */
    @JvmStatic fun composite(fg: Int, bg: Int): Int {
        val fa = fg ushr 24
        val ba = bg ushr 24
        val a = 0xff - (0xff - ba) * (0xff - fa) / 0xff
        fun channel(shift: Int): Int {
            if (a == 0) return 0
            val f = (fg shr shift) and 0xff
            val b = (bg shr shift) and 0xff
            return (0xff * f * fa + b * ba * (0xff - fa)) / (a * 0xff)
        }
        return (a shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }
}
