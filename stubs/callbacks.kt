// Stands in for a renamed callback library (callbacks): IndexedCallback, a callable that asks the future
// sequencer for the future of its generation, and a paywall SDK's MediaCallback, only passed along.

package callbacks

import ads.cache.CacheConfigHolder
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.ListenableFuture

class IndexedCallback(private val generation: Int, kind: Int, private val owner: Any?) : AsyncCallable<Any?> {
    override fun call(): ListenableFuture<Any?> = (owner as CacheConfigHolder).getOrCreateFuture(generation)
}

interface MediaCallback
