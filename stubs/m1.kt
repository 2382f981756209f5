// Stands in for Compose's spline fling decay (obfuscated package m1): made for a density.
package m1

class g_2(@JvmField val density: S0.b_2)
