package app.galranex

import ads_mobile_sdk.av0
import ads_mobile_sdk.e63
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.xh3
import android.content.pm.PackageManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

interface SuspendBridge {
    val signalId: lw0

    @Throws(tu0::class, PackageManager.NameNotFoundException::class)
    suspend fun loadSignal(): SignalValue

    suspend fun getSignal(): SignalValue {
        return hh3.a(fw0.CUI_NAME_SIGNAL, emptyMap(), true).use { span ->
            try {
                hh3.a().e().t = e63(signalId, 6)

                val result = loadSignal()

                // Only av0 results are passed to xh3.a; other results are returned untouched.
                if (result is av0) {
                    xh3.a(result, false)
                }

                result
            } catch (e: Throwable) {
                // Every failure goes to span.b first.
                span.b(e)
                // A PassthroughException escapes without span.a or wrapping. Other errors are
                // recorded and then mapped: timeouts become uw0, cancellation becomes ou0, mv0 is
                // rethrown as is, and anything else is wrapped in tu0.
                if (e is PassthroughException) throw e
                span.a(e)
                when (e) {
                    is TimeoutCancellationException -> throw uw0(e)
                    is CancellationException -> throw ou0(e)
                    is mv0 -> throw e
                    else -> throw tu0(e)
                }
            }
        }
    }
}
