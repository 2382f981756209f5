// Stands in for Firebase Crashlytics internals (com.google.firebase.crashlytics.internal): the deferred-component proxies.
package com.google.firebase.crashlytics.internal

import com.google.firebase.inject.Provider

class CrashlyticsNativeComponentDeferredProxy {
    @Volatile var provider: Provider<Any?>? = null
    companion object { @JvmStatic fun b(proxy: CrashlyticsNativeComponentDeferredProxy, provider: Provider<Any?>) { proxy.provider = provider } }
}

class CrashlyticsRemoteConfigListener { @Volatile var remoteConfig: Any? = null }

object RemoteConfigDeferredProxy {
    @JvmStatic fun a(listener: CrashlyticsRemoteConfigListener, provider: Provider<Any?>) { listener.remoteConfig = provider.get() }
}
