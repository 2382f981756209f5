/*
 * Ends one Dart privacy-options request with exactly one reply.
 */
package channels

import com.google.android.gms.internal.consent_sdk.FormError
import com.google.android.gms.internal.consent_sdk.OnConsentFormDismissedListener

import io.flutter.plugin.common.MethodChannel

/** Replies once the privacy options form closes: null, or the form error's code and message. */
class PrivacyOptionsResultListener(private val result: MethodChannel.Result) : OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        // The numeric code is sent as a string because channel error codes are strings, and the
        // details are null.
        if (error == null) result.success(null) else result.error(error.errorCode.toString(), error.message, null)
    }
}
