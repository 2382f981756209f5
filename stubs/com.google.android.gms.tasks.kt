// Stands in for Google Play services Tasks (com.google.android.gms.tasks): a task completed by its source.
package com.google.android.gms.tasks

class Task<T> {
    @Volatile internal var done = false
    internal var value: T? = null
    var exception: Exception? = null
        internal set
    val isSuccessful: Boolean get() = done && exception == null
    @Suppress("UNCHECKED_CAST")
    val result: T get() {
        check(done) { "Task is not yet complete" }
        exception?.let { throw RuntimeException(it) }
        return value as T
    }
}

class TaskCompletionSource<T> {
    val task = Task<T>()
    /**
     * Completing again here overwrites the task, where Play services throws an
     * IllegalStateException.
     */
    fun setResult(result: T) { task.value = result; task.done = true }
    fun setException(e: Exception) { task.exception = e; task.done = true }
}

fun interface Continuation<T, R> { @Throws(Exception::class) fun then(task: Task<T>): R }

fun interface SuccessContinuation<T, R> { @Throws(Exception::class) fun then(result: T): Task<R> }
