// Stands in for a renamed UI toolkit's gesture mutex (gestures.MutationMutex, MutationPriority): one
// mutation at a time; a new one of the same or a higher priority cancels the running one.
package gestures

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

enum class MutationPriority { Default, UserInput, PreventUserInput }

class MutationMutex {
    private val current = AtomicReference<Pair<MutationPriority, Job>?>(null)
    private val mutex = Mutex()

    suspend fun <R> mutate(priority: MutationPriority, block: suspend () -> R): R = coroutineScope {
        val mine = priority to coroutineContext[Job]!!
        while (true) {
            val old = current.get()
            if (old != null && priority < old.first) throw CancellationException("Current mutation had a higher priority")
            // The old job gets a plain cancel, where Compose's MutatorMutex cancels it with
            // MutationInterruptedException.
            if (current.compareAndSet(old, mine)) { old?.second?.cancel(); break }
        }
        mutex.withLock { try { block() } finally { current.compareAndSet(mine, null) } }
    }
}
