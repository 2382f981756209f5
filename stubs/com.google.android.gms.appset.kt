// Stands in for Google Play services App Set (com.google.android.gms.appset): the client for a context.
package com.google.android.gms.appset

import android.content.Context

/**
 * No getAppSetIdInfo here, though the Play services client provides the ID through that call.
 */
class AppSetIdClient(@JvmField val context: Context)

object AppSet { @JvmStatic fun getClient(context: Context) = AppSetIdClient(context) }
