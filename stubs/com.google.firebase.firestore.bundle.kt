// Stands in for a database SDK's bundle reader (com.google.firebase.firestore.bundle), only passed along.
package com.google.firebase.firestore.bundle

class BundleReader
