// Stand-in for I5, the initialization config of the Google Mobile Ads SDK.
package I5

/** Request configuration [c]. */
class InitializationConfig(@JvmField val c: Any? = null)
