// Stands in for Google Play services' obfuscated auth internals (com.google.android.gms.internal.auth): logging and color lists.
package com.google.android.gms.internal.auth

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log

object m {
    @JvmStatic fun P(tag: String): String = "TRuntime.$tag"
    @JvmStatic fun D(e: Throwable, tag: String, msg: String) { Log.e(P(tag), msg, e) }
    @JvmStatic fun B(arg: Any?, tag: String, format: String) { val t = P(tag); if (Log.isLoggable(t, Log.DEBUG)) Log.d(t, String.format(format, arg)) }
    @JvmStatic fun L(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)
}
