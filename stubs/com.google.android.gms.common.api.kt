// Stands in for Google Play services' result status (com.google.android.gms.common.api.Status).
package com.google.android.gms.common.api

/**
 * Only a message is kept, though the Play services Status also carries a status code.
 */
class Status(@JvmField val statusMessage: String?)
