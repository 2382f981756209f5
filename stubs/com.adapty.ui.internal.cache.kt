// Stands in for a paywall SDK's media cache (com.adapty.ui.internal.cache): keeps each request it is given.
package com.adapty.ui.internal.cache

import callbacks.MediaCallback

class SingleMediaHandler {
    @JvmField val requests = ArrayList<Pair<MediaCallback, MediaCallback>>()
    companion object {
        @JvmStatic fun a(handler: SingleMediaHandler, onLoaded: MediaCallback, onError: MediaCallback) { handler.requests.add(onLoaded to onError) }
    }
}
