/*
 * Exposes the scroll calls without suspend modifiers: runInScope takes the Continuation as a plain
 * parameter, so its caller drives the coroutine itself.
 */
package ads.cache

import gestures.MutationPriority
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

/**
 * A scrollable state: the in-progress flag, the raw delta dispatch, and a scroll run under a
 * mutation priority.
 */
interface Scrollable {
    fun getFlagValue(): Boolean

    fun invokeFloatFunction(f: Float): Float

    fun runInScope(priority: MutationPriority, block: Function2<*, *, *>, continuation: Continuation<Any?>): Any?
}
