// Stands in for the network stack's public API (org.chromium.net): its exception, response info and request callback.
package org.chromium.net

abstract class CronetException(message: String?, cause: Throwable?) : java.io.IOException(message, cause)

abstract class UrlResponseInfo

abstract class UrlRequest {
    abstract class Callback {
        /**
         * Empty defaults here, while Cronet declares these callbacks abstract.
         */
        open fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo?, newLocationUrl: String?) {}
        open fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo?) {}
        open fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException?) {}
    }
}
