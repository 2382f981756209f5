// Stand-in for I8, a class of the Google Mobile Ads SDK's native ad renderer.
package I8

/** Case [b] callback on native ad view [a]. */
class Y_2(@JvmField val a: Any?, @JvmField val b: Int)
