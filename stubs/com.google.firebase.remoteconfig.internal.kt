// Stands in for Firebase Remote Config internals (com.google.firebase.remoteconfig.internal): the fetched
// container, the fetch step, and the parameter reader that tells the listener each key read with its container.

package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import config.ParameterListener

class ConfigContainer

class ConfigFetchHandler {
    class FetchResponse
    companion object {
        // Once the fetched container is stored, the fetch resolves with its response.
        @JvmStatic fun b(response: FetchResponse, stored: ConfigContainer?): Task<*> = TaskCompletionSource<FetchResponse>().apply { setResult(response) }.task
    }
}

object ConfigGetParameterHandler {
    @JvmStatic fun a(listener: ParameterListener, key: String, container: ConfigContainer) = listener.accept(key, container)
}
