// Stand-in for Firebase Crashlytics: keeps the collection flag it is given (no reports are sent).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var collectionEnabled = true
        private set

    /**
     * Kept in memory only, though Crashlytics persists this setting across app runs.
     */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()
        fun getInstance() = instance
    }
}
