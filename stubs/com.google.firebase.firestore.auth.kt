// Stands in for Cloud Firestore's credential providers (com.google.firebase.firestore.auth): each keeps the provider it is handed.
package com.google.firebase.firestore.auth

import com.google.firebase.inject.Provider

class FirebaseAppCheckTokenProvider {
    @Volatile var provider: Provider<Any?>? = null
    companion object { @JvmStatic fun a(p: FirebaseAppCheckTokenProvider, provider: Provider<Any?>) { p.provider = provider } }
}

class FirebaseAuthCredentialsProvider {
    @Volatile var provider: Provider<Any?>? = null
    companion object { @JvmStatic fun b(p: FirebaseAuthCredentialsProvider, provider: Provider<Any?>) { p.provider = provider } }
}
