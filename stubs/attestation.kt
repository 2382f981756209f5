// Stands in for the attestation service that OMID attestation requests go to (attestation): no
// attestation server or device is here, so it keeps each request it is given.
package attestation

import ads_mobile_sdk.e7_2
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/** A request: the mechanism's name, the application context, and the args with their version. */
class Request(@JvmField val mechanism: String, @JvmField val context: Context, @JvmField val args: e7_2)

object AttestationService {
    /** The requests received, oldest first. */
    @JvmField val requests = CopyOnWriteArrayList<Request>()

    @JvmStatic fun attest(context: Context, mechanism: String, args: e7_2) { requests.add(Request(mechanism, context, args)) }
}
