// Stands in for two SDKs' task runnables (tasks): the consent SDK's consent-information update and a media
// library's listener notification.
package tasks

import android.app.Activity
import audio.ReleaseListener
import com.google.android.gms.internal.consent_sdk.F_2
import com.google.android.gms.internal.consent_sdk.OnConsentInfoUpdateFailureListener
import com.google.android.gms.internal.consent_sdk.OnConsentInfoUpdateSuccessListener
import com.google.android.gms.internal.consent_sdk.a1
import com.google.android.gms.internal.consent_sdk.b_2
import com.google.android.gms.internal.consent_sdk.h_2
import com.google.android.gms.internal.consent_sdk.o_2

/** Updates the consent information from the server's answer, loads the form, then tells a listener on the main thread. */
class ConsentRequestTask(
    private val sdk: b_2, activity: Activity, params: Any?,
    private val onSuccess: OnConsentInfoUpdateSuccessListener, private val onFailure: OnConsentInfoUpdateFailureListener, kind: Int,
) : Runnable {
    override fun run() {
        val error = sdk.failure
        if (error == null) {
            val info = sdk.i.zzb() as a1
            info.consentStatus = if (!sdk.consentRequired) 1 else if (info.consentStatus == 3) 3 else 2
            info.privacyOptionsStatus = if (sdk.privacyOptionsRequired) 3 else 2
            info.c.c.set(info.consentStatus)
            h_2(sdk.f.zzb() as o_2, 1).run()
        }
        F_2.a.post { if (error == null) onSuccess.onConsentInfoUpdateSuccess() else onFailure.onConsentInfoUpdateFailure(error) }
    }
}

/** Tells the release listener that its audio track is released. */
class ListenerTask(private val listener: Any, kind: Int) : Runnable {
    override fun run() = (listener as ReleaseListener).onReleased()
}
