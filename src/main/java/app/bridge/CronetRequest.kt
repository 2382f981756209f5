/*
 * Drives a request through one atomic state. transitionState moves it by compare-and-set and runs
 * a task only when that succeeds, while failWithException overrides the state and reports the
 * failure. RequestTask reports a stored redirect when it runs, and CallbackDispatcher records when
 * a request has finished.
 */
package app.bridge

import android.util.Log

import java.util.concurrent.atomic.AtomicInteger

import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/** Work that may throw, run by the request machinery. */
fun interface ThrowingRunnable {
    @Throws(Exception::class)
    fun run()
}

typealias CheckedRunnable = ThrowingRunnable

/** Counts the requests that are still active. */
class HttpEngine {
    val activeRequestCount = AtomicInteger()
}

class ResponseInfo : UrlResponseInfo()

/** An HTTP request: its state, URLs, response info and the callback told of its progress. */
class HttpUrlRequest(val engine: HttpEngine, val callback: UrlRequest.Callback, var currentUrl: String) : UrlRequest() {
    val state = AtomicInteger()
    val urlChain = ArrayList<String>()
    var pendingRedirectUrl: String? = null
    var responseInfo: ResponseInfo? = null

    /** Moves from [from] to [to] and runs [task]; does nothing in any other state. */
    fun transitionState(from: Int, to: Int, task: Runnable) {
        // Only the thread whose compareAndSet succeeds runs its task; a racing caller with the
        // same from state does nothing.
        if (state.compareAndSet(from, to)) task.run()
    }

    fun failWithException(error: CronetException) {
        // Set without a check, so failure wins over any state, even one that a racing
        // transitionState has just reached.
        state.set(6)
        // responseInfo is passed as it stands, which is null until a response has been stored.
        callback.onFailed(this, responseInfo, error)
    }

    companion object {
        @JvmStatic
        fun onCallbackException(request: HttpUrlRequest, method: String, error: Exception) {
            // Only logs; the exception is neither rethrown nor given to the callback.
            Log.e("HttpUrlRequest", "Exception in callback method $method of ${request.currentUrl}", error)
        }
    }
}

/** Kind 2: tells the callback of the redirect the request took. */
class RequestTask(kind: Int, val request: HttpUrlRequest, val info: ResponseInfo) : Runnable {
    /**
     * pendingRedirectUrl is read when the task runs, not when it is built.
     */
    override fun run() = request.callback.onRedirectReceived(request, info, request.pendingRedirectUrl)
}

/** Tells a request's callback of its progress; MultiplexCallback knows it as RequestCallbackDispatcher. */
class CallbackDispatcher(val request: HttpUrlRequest) {
    val callback get() = request.callback
    var finished = false
        private set

    fun finishRequest() {
        finished = true
    }
}

typealias RequestCallbackDispatcher = CallbackDispatcher

class UploadDataSink(val request: HttpUrlRequest)

class WrappedCallbackException(message: String, cause: Throwable) : CronetException(message, cause)
