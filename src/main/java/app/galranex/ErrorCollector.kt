/*
 * forThrowable hands out one collector per throwable, which the weak map holds only while the
 * throwable is reachable.
 */
package app.galranex

import java.util.Collections
import java.util.WeakHashMap

/** Messages recorded against a throwable; kept for as long as the throwable is reachable. */
class ErrorCollector private constructor() {
    @JvmField
    val messages: MutableList<String> = Collections.synchronizedList(ArrayList())

    companion object {
        private val byThrowable = WeakHashMap<Throwable, ErrorCollector>()

        // Lookup and insert run under one lock, so a throwable never gets two collectors.
        @JvmStatic
        fun forThrowable(e: Throwable): ErrorCollector =
            synchronized(byThrowable) { byThrowable.getOrPut(e) { ErrorCollector() } }
    }
}
