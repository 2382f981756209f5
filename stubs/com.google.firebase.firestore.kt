// Stands in for Cloud Firestore's public types (com.google.firebase.firestore): the progress listener and
// load-bundle progress, and types only passed along.

package com.google.firebase.firestore

fun interface OnProgressListener<T> { fun onProgress(progress: T) }

class LoadBundleTaskProgress

/**
 * No Code is carried, while Firestore's exception is always built with one.
 */
class FirebaseFirestoreException(message: String) : Exception(message)
class LoadBundleTask
class PipelineResultObserver
