package app.galranex

import ads_mobile_sdk.e7_2
import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** Runs an OMID attestation request with the mechanism registered under its name. */
object AttestationRunner {
    /** Attestation mechanisms by name; each gets the application context and the request args. */
    @JvmField
    val mechanisms = ConcurrentHashMap<String, (Context, e7_2) -> Unit>()

    @JvmStatic
    fun requestAttestation(context: Context, mechanism: String, args: e7_2) {
        val run = mechanisms[mechanism]
        if (run == null) {
            Log.w("OMIDLIB", "Unknown attestation mechanism: $mechanism")
        } else {
            run(context, args)
        }
    }
}
