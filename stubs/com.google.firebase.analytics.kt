// Stand-in for Firebase Analytics: keeps the collection flag it is given (no events are sent).
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    var collectionEnabled = true
        private set

    /**
     * Kept in memory only, though Firebase Analytics persists this setting across app runs.
     */
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseAnalytics()
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context) = instance
    }
}
