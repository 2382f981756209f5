/*
 * invoke starts the private suspend scroll on the caller's continuation, and raising the flag,
 * running the block on sourceB and dropping the flag all happen inside mutate. The holder's
 * sources are cast only when a scroll runs, so a wrong type shows up then and not at construction.
 */
package ads.cache

import gestures.MutationMutex
import gestures.MutationPriority
import runtime.ObservableState
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The body of one scroll. It takes the mutex in sourceC at its priority, raises the in-progress
 * flag in sourceD, and runs the block on the scroll scope in sourceB. The flag drops again when
 * the block ends, also when it fails or is cancelled.
 */
class ScrollTask(
    private val holder: CacheConfigHolder,
    private val priority: MutationPriority,
    private val block: Function2<*, *, *>,
    completion: Any?
) : Function2<Any?, Continuation<Any?>, Any?> {

    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
        // Returns COROUTINE_SUSPENDED when the scroll suspends, and the continuation gets the
        // result later.
        return ::scroll.startCoroutineUninterceptedOrReturn(continuation)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun scroll(): Any? = (holder.sourceC as MutationMutex).mutate(priority) {
        val inProgress = holder.sourceD as ObservableState<Any?>
        inProgress.value = true
        try {
            // The block is called with this coroutine's own continuation, so its suspension or
            // return becomes the scroll's.
            suspendCoroutineUninterceptedOrReturn<Any?> {
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(holder.sourceB, it)
            }
        } finally {
            inProgress.value = false
        }
    }
}
