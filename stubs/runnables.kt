// Stands in for a renamed runnable library (runnables): MergedRunnable, which hands a finished refresh's outcome
// to the caller's future, frees the refresh slot and, if it succeeded, starts the next generation (after a
// failure a waiting refresh's fallback asks again), and DispatchRunnable, whose kind 27 hands a web-view
// start-up result to its callback.

package runnables

import ads.cache.CacheConfigHolder
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import com.google.android.gms.internal.measurement.B7_2
import futures.BaseFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class MergedRunnable(private val owner: Any?, private val source: Any?, private val target: Any?, interrupt: Boolean, kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val holder = owner as CacheConfigHolder
        val result = target as B7_2
        (holder.sourceD as AtomicReference<Any?>).compareAndSet(source, null)
        val gen = result.generation
        if (runCatching { (source as BaseFuture).get() }.isSuccess) (holder.sourceB as AtomicLong).updateAndGet { if ((it ushr 32).toInt() == gen) ((gen + 1).toLong() shl 32) or (it and 0xffffffffL) else it }
        result.setFuture(source as BaseFuture)
    }
}

class DispatchRunnable(kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() { (a as WebViewCompat.WebViewStartUpCallback).onSuccess(b as WebViewStartUpResult) }
}
