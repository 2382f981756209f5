// Stands in for a renamed UI toolkit's state holders (runtime.StateFactory, ObservableState,
// EqualityPolicies) and the consent SDK's component bundle (runtime.ConsentBundle).
package runtime

import android.app.Application

object EqualityPolicies { @JvmField val STRUCTURAL: (Any?, Any?) -> Boolean = { a, b -> a == b } }

class ObservableState<T>(initial: T, private val policy: (Any?, Any?) -> Boolean) {
    /**
     * Stores the value only, while Compose state also records the write in the snapshot and
     * notifies observers.
     */
    @Volatile var value: T = initial
        set(v) { if (!policy(field, v)) field = v }
}

object StateFactory { @JvmStatic fun mutableState(initial: Any?, policy: (Any?, Any?) -> Boolean): ObservableState<*> = ObservableState(initial, policy) }

class ConsentBundle(
    @JvmField val application: Application, @JvmField val consent: Any?, @JvmField val mainHandler: Any?, @JvmField val backgroundExecutor: Any?,
    @JvmField val loader: Any?, @JvmField val settings: Any?, @JvmField val request: Any?, @JvmField val form: Any?, @JvmField val version: Int
)
