// Stands in for a database SDK's work queue helpers (com.google.firebase.firestore.util.AsyncQueue).
package com.google.firebase.firestore.util

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore

object AsyncQueue {
    /** Runs [task], keeps what it throws in [thrown], then releases [done]. */
    @JvmStatic fun b(task: Runnable, thrown: Array<Throwable?>, done: Semaphore) {
        try { task.run() } catch (t: Throwable) { thrown[0] = t }
        done.release()
    }

    /** Calls [task] on [executor] and completes [source] with its result or its exception. */
    @JvmStatic fun c(task: Callable<Any?>, executor: Executor, source: TaskCompletionSource<Any?>) = executor.execute {
        try { source.setResult(task.call()) } catch (e: Exception) { source.setException(e) }
    }
}
