// Stands in for obfuscated package A0: the Google Mobile Ads SDK's merged factory classes (the component
// factory) and Compose UI's composition locals (the density local).

package A0

import android.content.Context

/** Case 13: the SDK component; making it keeps the application context for OMID attestation. */
class ServiceFactory(private val k: Int, context: Context, private val applicationContext: Context) : () -> Any? {
    override fun invoke(): Any? = when (k) {
        13 -> { ads_mobile_sdk.e7_2.b_5.a = applicationContext; ads_mobile_sdk.sb0() }
        else -> throw IllegalArgumentException("$k")
    }
}

object x0_2 { @JvmField val f: Any = "LocalDensity" }
