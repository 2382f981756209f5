// Stand-in for Firebase Auth's public action-code settings and its internal credential type.
package com.google.firebase.auth

/**
 * The constructor is public here, while Firebase builds these only through newBuilder().
 */
class ActionCodeSettings(
    val url: String?, val iOSBundle: String?, private val iosAppStoreId: String?, val androidPackageName: String?,
    val androidInstallApp: Boolean, val androidMinimumVersion: String?, private val handleCodeInApp: Boolean,
    private val dynamicLinkDomain: String?, val linkDomain: String?
) {
    fun canHandleCodeInApp() = handleCodeInApp
    fun zzd() = iosAppStoreId
    fun zzc() = dynamicLinkDomain
}

class zzc
