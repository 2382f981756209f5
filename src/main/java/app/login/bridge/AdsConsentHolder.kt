/*
 * The consent callbacks read consentInformation from this holder and send its consentResult map
 * back to Dart.
 */
package app.login.bridge

import android.app.Activity
import android.content.Context

import com.google.android.gms.internal.consent_sdk.a1
import com.google.android.gms.internal.consent_sdk.b_2

import io.flutter.plugin.common.MethodChannel

/**
 * Holds what the ads consent channel works with: the current activity, the channel, and the consent
 * information, read lazily so that building the holder does not touch the context.
 */
class AdsConsentHolder(private val context: Context) {
    var activity: Activity? = null
    var channel: MethodChannel? = null
    /**
     * lazy is synchronized by default, so the SDK component is looked up once even when two
     * threads read it first at the same time.
     */
    val consentInformation: Lazy<a1> = lazy { b_2.x(context).i.zzb() as a1 }

    /** What Dart is told after a consent request. */
    fun consentResult(): Map<String, Boolean> {
        val info = consentInformation.value
        // privacyOptionsRequired is true only when info.b() equals 3.
        return mapOf("canRequestAds" to info.canRequestAds(), "privacyOptionsRequired" to (info.b() == 3))
    }
}
