// Stands in for Firebase Crashlytics' worker (com.google.firebase.crashlytics.internal.concurrency): task chaining.
package com.google.firebase.crashlytics.internal.concurrency

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object CrashlyticsWorker {
    // Runs the runnable once the prior task is done, whatever its outcome.
    @JvmStatic fun d(runnable: Runnable, task: Task<Any?>): Task<Any?> {
        runnable.run()
        return TaskCompletionSource<Any?>().apply { setResult(null) }.task
    }

    // Hands a successful prior result to the continuation; a failure is passed on.
    @JvmStatic fun e(next: SuccessContinuation<Any?, Any?>, task: Task<Any?>): Task<Any?> =
        if (task.isSuccessful) next.then(task.result) else TaskCompletionSource<Any?>().apply { setException(task.exception!!) }.task
}
