/*
 * Restores what a login redirect needs before the login SDK handles it.
 */
package app.login

import android.content.Context

import org.telegram.login.TelegramLogin

/** Gets the Telegram login SDK ready to complete a redirect, also in a new process. */
object LoginSetup {
    /**
     * Puts the code verifier that startLogin saved back into the SDK's private static field, the
     * one startLogin reads by reflection. Nothing changes when no verifier is saved.
     */
    fun prepare(context: Context) {
        val verifier = context.getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)
            .getString("code_verifier", null) ?: return
        // Setting the field with a null receiver works because it is static; if the field is
        // missing, getDeclaredField throws NoSuchFieldException here.
        TelegramLogin::class.java.getDeclaredField("codeVerifier").apply { isAccessible = true }.set(null, verifier)
    }
}
