/*
 * Both listeners end one Dart consent request with a single success reply that carries the
 * holder's consentResult map, after an update success and after a failure alike. Only the success
 * path may first wait for a consent form.
 */
package app.bridge

import android.app.Activity

import app.login.bridge.AdsConsentHolder

import com.google.android.gms.internal.consent_sdk.FormError
import com.google.android.gms.internal.consent_sdk.OnConsentInfoUpdateFailureListener
import com.google.android.gms.internal.consent_sdk.OnConsentInfoUpdateSuccessListener
import com.google.android.gms.internal.consent_sdk.b_2
import com.google.android.gms.internal.consent_sdk.o_2

import io.flutter.plugin.common.MethodChannel

/**
 * After a consent update: shows the loaded consent form when consent is required, then replies with the
 * holder's consent result.
 */
class UpdateSuccessCallback(
    private val activity: Activity,
    private val result: MethodChannel.Result,
    private val holder: AdsConsentHolder,
    kind: Int,
) : OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // The form comes from the SDK component for this activity; when it is null, the reply is
        // sent at once.
        val form = (b_2.x(activity).f.zzb() as o_2).d.get()
        if (holder.consentInformation.value.consentStatus == 2 && form != null) {
            // The reply waits for the lambda given to form.a, so Dart sees the consent result as
            // it stands at that later point.
            form.a(activity) { result.success(holder.consentResult()) }
        } else {
            result.success(holder.consentResult())
        }
    }
}

/** A failed consent update still replies once, with the consent result as it stands. */
class UpdateFailureCallback(
    kind: Int,
    private val result: MethodChannel.Result,
    private val holder: AdsConsentHolder,
) : OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        result.success(holder.consentResult())
    }
}
