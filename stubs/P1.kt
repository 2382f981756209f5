// Stand-in for P1, a class of the Google Mobile Ads SDK's component graph.
package P1

/** A component frame; j is the presentation provider. */
class D_2(@JvmField val j: Any?)
