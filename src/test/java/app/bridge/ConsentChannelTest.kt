/*
 * Drives the ads consent method channel of a real MainActivity, setting the flags on the object
 * from b_2.x before each call and checking the reply. Each call goes through the engine's binary
 * messenger, and the main looper is idled so queued work runs. The error recorder keeps the
 * message rather than the code, so tests compare error text directly.
 */
package app.bridge

import android.os.Looper
import app.gartalin.MainActivity
import com.google.android.gms.internal.consent_sdk.FormError
import com.google.android.gms.internal.consent_sdk.b_2
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentChannelTest {
    private val replies = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { replies += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorMessage }
        override fun notImplemented() { replies += "-" }
    }
    /**
     * The engine cache is cleared before the activity is built, so each test gets a fresh engine.
     */
    private val activity = FlutterEngineCache.getInstance().clear().let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val sdk = b_2.x(activity)

    private fun call(method: String): Any? {
        activity.flutterEngine!!.dartExecutor.binaryMessenger.call("gartalin/ads_consent", method, null, result)
        shadowOf(Looper.getMainLooper()).idle()
        // single throws on zero or several replies, and clearing keeps replies out of the next
        // call.
        return replies.single().also { replies.clear() }
    }

    private fun consent(ads: Boolean, options: Boolean) = mapOf("canRequestAds" to ads, "privacyOptionsRequired" to options)

    @Test fun requestConsentShowsRequiredFormThenReplies() {
        sdk.consentRequired = true
        sdk.privacyOptionsRequired = true
        // While a form error is set, both flags come back false even though privacy options are
        // required.
        sdk.failure = FormError(2, "x")
        assertEquals(consent(false, false), call("requestConsent"))
        sdk.failure = null
        assertEquals(consent(false, true), call("requestConsent"))
        assertEquals(true, call("isPrivacyOptionsRequired"))
        sdk.formAvailable = true
        assertEquals(consent(true, true), call("requestConsent"))
        sdk.privacyOptionsRequired = false
        (activity.application as app.gartalin.GartalinApplication).adsConsent.activity = null
        assertEquals(consent(true, true), call("requestConsent"))
        assertEquals("Activity not ready", call("showPrivacyOptions"))
    }

    @Test fun showPrivacyOptionsRepliesOnCloseOrWithError() {
        // The errors come in order: not updated, not required, no form; only with both set is the
        // reply null.
        assertEquals("Consent information is not updated yet.", call("showPrivacyOptions"))
        call("requestConsent")
        assertEquals("Privacy options are not required.", call("showPrivacyOptions"))
        sdk.privacyOptionsRequired = true
        call("requestConsent")
        assertEquals("No privacy options form is available.", call("showPrivacyOptions"))
        sdk.formAvailable = true
        call("requestConsent")
        assertEquals(null, call("showPrivacyOptions"))
        assertEquals("-", call("other"))
    }
}
