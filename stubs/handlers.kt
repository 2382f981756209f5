// Stands in for a renamed futures bridge (handlers): completes a future's completer when its job ends.
package handlers

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class CompletionCallback(kind: Int, private val completer: CallbackToFutureAdapter.Completer<Any?>, private val job: Job) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set((job as Deferred<*>).getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
