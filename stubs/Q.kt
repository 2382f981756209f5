// Stands in for Compose runtime internals (obfuscated package Q): movable-content entries and the Recomposer.
package Q

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow

class j0_2(@JvmField val a: List<Any?>)

class O_2(@JvmField val a: Any, @JvmField val b: Any?)

data class N_2(val a: Any, val b: Any)

class Z_2(@JvmField val a: v.x_2)

/** Recomposer states, in order: shut down, shutting down, then the live ones. */
enum class q0_2 { ShutDown, ShuttingDown, Idle }

/** A Recomposer: its lock, state, close cause and the frame-clock awaiter. */
class w0 {
    @JvmField val b = Any()
    /**
     * Starts Idle; Compose's Recomposer starts Inactive, a state this stub's enum lacks.
     */
    @JvmField val r = MutableStateFlow(q0_2.Idle)
    @JvmField var d: Throwable? = null
    @JvmField var awaiter: CancellableContinuation<Unit>? = null
    /** Takes the awaiter, leaving none. */
    fun t(): CancellableContinuation<Unit>? = awaiter.also { awaiter = null }
}
