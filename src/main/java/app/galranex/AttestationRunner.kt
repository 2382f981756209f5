/*
 * A static entry point that passes context, mechanism and args unchanged to
 * AttestationService.attest and returns nothing.
 */
package app.galranex

import ads_mobile_sdk.e7_2
import android.content.Context
import attestation.AttestationService

/** Hands an OMID attestation request to the attestation service. */
object AttestationRunner {
    @JvmStatic
    fun requestAttestation(context: Context, mechanism: String, args: e7_2) {
        AttestationService.attest(context, mechanism, args)
    }
}
