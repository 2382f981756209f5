// Stand-in for g8, the shipped, renamed copy of kotlinx.coroutines: backed by the real
// kotlinx-coroutines-core on the class path. Only the decompiled launch with defaults is left: its
// callers pass blocks typed suspend (CoroutineScope) -> Any?, which a plain launch call does not take.
package g8

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** launch with defaults (bit 1 of mask: default context). */
object G_2 {
    /**
     * Has no start parameter, unlike launch's default form, so every coroutine starts as
     * CoroutineStart.DEFAULT.
     */
    @JvmStatic fun A(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!) { block() }
}
