// Stands in for a renamed coroutine library's scope runner (scopes.ScopeRunner): runs a block in a
// child coroutine scope started with the caller's continuation.
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ScopeRunner {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun runScoped(block: Any, continuation: Continuation<Any?>): Any? =
        suspend { coroutineScope(block as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(continuation)
}
