// Stands in for Play's deep-link service (com.google.android.play.core.hsdp.service): the service for a context.
package com.google.android.play.core.hsdp.service

import android.content.Context

class HsdpDeepLinkService(@JvmField val context: Context)

object HsdpDeepLinkServiceFactory { @JvmStatic fun create(context: Context) = HsdpDeepLinkService(context) }
