// Stand-in for g8, the shipped, renamed copy of kotlinx.coroutines: each name is backed by the real
// kotlinx-coroutines-core on the class path.
package g8

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

typealias E_2 = CoroutineScope
typealias J0_2 = TimeoutCancellationException
typealias l_2 = CancellableContinuation<Unit>

/** Builders: launch with defaults (bit 1 of mask: default context), runBlocking, CoroutineScope(). */
object G_2 {
    @JvmStatic fun A(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!) { block() }
    @JvmStatic fun c(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    @JvmStatic fun <T> G(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)
    @JvmStatic fun a(message: String, cause: Throwable?): java.util.concurrent.CancellationException =
        kotlinx.coroutines.CancellationException(message, cause)
}

/** Dispatchers: b is the default one. */
object A0_2 { @JvmField val b: CoroutineContext = Dispatchers.Default }

object B_2 { @JvmField val a: CoroutineContext.Key<*> = Job }

object k0_2 { @JvmField val a: CoroutineContext.Key<*> = CoroutineName }

/** An executor as a coroutine dispatcher. */
fun d0_2(executor: Executor): CoroutineContext = executor.asCoroutineDispatcher()
