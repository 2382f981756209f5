// Stands in for AndroidX WebKit (androidx.webkit): the web-view start-up callback and its result.
package androidx.webkit

import android.net.Uri

class WebViewStartUpResult

object WebViewCompat {
    @JvmField val a: Uri = Uri.EMPTY
    fun interface WebViewStartUpCallback { fun onSuccess(result: WebViewStartUpResult) }
}
