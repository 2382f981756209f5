package app.login.bridge

import android.content.Context

import io.flutter.plugin.common.MethodChannel

/** Persists the values through the login store when the channel call fails or is not implemented. */
internal class FallbackResult(
    private val handler: IntentHandler,
    private val context: Context?,
    private val idToken: String?,
    private val error: String?,
) : MethodChannel.Result {
    /**
     * A successful channel call writes nothing; only an error or a missing implementation persists
     * the token and error.
     */
    override fun success(result: Any?) {
    }

    /**
     * The context must be non-null whenever the call fails.
     */
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        handler.resultSink.persistResult(context!!, idToken, error)
    }

    override fun notImplemented() {
        handler.resultSink.persistResult(context!!, idToken, error)
    }
}
