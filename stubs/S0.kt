// Stands in for Compose UI's unit types (obfuscated package S0): density and a packed size.
package S0

class b_2(@JvmField val density: Float) { fun a0(dp: Int): Float = dp * density }

class h_2(@JvmField val a: Float, @JvmField val b_4: Float)

class g_2(@JvmField val packed: Long)
