// Stands in for Cloud Firestore (com.google.firebase.firestore): progress listener and load-bundle progress.
// Stands in for a database SDK's public types (com.google.firebase.firestore), only passed along.

package com.google.firebase.firestore

fun interface OnProgressListener<T> { fun onProgress(progress: T) }

class LoadBundleTaskProgress

class FirebaseFirestoreException(message: String) : Exception(message)
class LoadBundleTask
class PipelineResultObserver
