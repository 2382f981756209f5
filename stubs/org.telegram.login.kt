// Stand-in for the Telegram login SDK (OAuth with PKCE), without its server: startLogin makes a
// code verifier and opens the login page; handleLoginResponse needs that verifier and reads the
// token (id_token) or the error (error, error_description) from the redirect URI.
package org.telegram.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

data class LoginData(val idToken: String)

data class LoginError(val message: String?)

object TelegramLogin {
    var clientId: String? = null
        private set
    var redirectUri: String? = null
        private set
    var scopes: List<String> = emptyList()
        private set

    /** A private static field: the app reads and restores it by reflection under this name. */
    private var codeVerifier: String? = null

    fun init(clientId: String, redirectUri: String, scopes: List<String>) {
        this.clientId = clientId
        this.redirectUri = redirectUri
        this.scopes = scopes
    }

    fun startLogin(context: Context) {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val verifier = b64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })
        codeVerifier = verifier
        val page = Uri.parse("https://oauth.telegram.org/auth").buildUpon()
            .appendQueryParameter("client_id", checkNotNull(clientId) { "TelegramLogin.init was not called" })
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("scope", scopes.joinToString(" "))
            .appendQueryParameter("code_challenge", b64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())))
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, page)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun handleLoginResponse(uri: Uri, onSuccess: (LoginData) -> Unit, onError: (LoginError) -> Unit) {
        checkNotNull(clientId) { "TelegramLogin.init was not called" }
        checkNotNull(codeVerifier) { "No code verifier: startLogin was not called" }
        codeVerifier = null
        val token = uri.getQueryParameter("id_token")
        if (uri.getQueryParameter("error") != null || token == null) {
            onError(LoginError(uri.getQueryParameter("error_description")))
        } else {
            onSuccess(LoginData(token))
        }
    }
}
