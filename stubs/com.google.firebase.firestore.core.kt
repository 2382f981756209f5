// Stands in for Cloud Firestore's client core (com.google.firebase.firestore.core): the transaction's lookup
// continuation, an event listener that hands each event on, and a client (no server) that keeps each call it is given.

package com.google.firebase.firestore.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.PipelineResultObserver
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.model.mutation.MutationResult
import pipeline.PipelineRequest

class Transaction {
    val readDocuments = ArrayList<Any?>()
    companion object {
        // A failed lookup rethrows its error; a successful one records what was read and returns it.
        @JvmStatic fun a(tx: Transaction, task: Task<Any?>): Any? {
            if (!task.isSuccessful) throw task.exception!!
            val docs = task.result
            tx.readDocuments.add(docs)
            return docs
        }
    }
}

class AsyncEventListener(private val listener: (Any?, FirebaseFirestoreException?) -> Unit) {
    companion object {
        @JvmStatic fun a(l: AsyncEventListener, value: Any?, error: FirebaseFirestoreException?) = l.listener(value, error)
    }
}

class FirestoreClient {
    @JvmField val calls = ArrayList<List<Any?>>()
    companion object {
        @JvmStatic fun d(c: FirestoreClient, results: List<MutationResult?>, done: TaskCompletionSource<Any?>) { c.calls.add(listOf("write", results, done)) }
        @JvmStatic fun h(c: FirestoreClient, reader: BundleReader, task: LoadBundleTask) { c.calls.add(listOf("loadBundle", reader, task)) }
        @JvmStatic fun l(c: FirestoreClient, request: PipelineRequest, observer: PipelineResultObserver) { c.calls.add(listOf("pipeline", request, observer)) }
        @JvmStatic fun m(c: FirestoreClient, name: String, done: TaskCompletionSource<Any?>) { c.calls.add(listOf("namedQuery", name, done)) }
    }
}
