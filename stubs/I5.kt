// Stand-in for I5, the initialization config of the Google Mobile Ads SDK.
package I5

/** Application id [a] and request configuration [c]. */
class InitializationConfig(@JvmField val a: String, @JvmField val c: Any? = null)
