/*
 * Maps a login outcome to the callback's (idToken, error) pair after removing the stored code
 * verifier and its timestamp from private preferences.
 */
package app.login.bridge

import android.content.Context

import org.telegram.login.LoginData
import org.telegram.login.LoginError

/**
 * Clears the stored login session and passes the outcome on to the callback:
 * kind 0 handles login data, any other kind a login error.
 */
internal class LoginCallback(
    private val context: Context,
    private val callback: (String?, String?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        when (kind) {
            0 -> {
                val data = outcome as LoginData
                // Cleared before the callback runs; apply() updates the in-memory preferences at
                // once and writes to disk in the background.
                context.getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)
                    .edit()
                    .remove("code_verifier")
                    .remove("written_at_ms")
                    .apply()
                callback(data.idToken, null)
            }
            else -> {
                val err = outcome as LoginError
                context.getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)
                    .edit()
                    .remove("code_verifier")
                    .remove("written_at_ms")
                    .apply()
                // A null message falls back to a fixed text, so this branch always passes a
                // non-null error.
                callback(null, err.message ?: "Telegram login failed")
            }
        }
    }
}
