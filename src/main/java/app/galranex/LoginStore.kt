/*
 * Stores one login outcome, with its write time, in a single preferences edit.
 */
package app.galranex

import android.content.Context

/**
 * Keeps the last Telegram login result until Dart takes it with consumePendingLoginResult, which
 * reads the same prefs file and keys. The kind is not read.
 */
internal class LoginStore(private val kind: Int) {
    /** A null token or error removes its key, so no half of an older result survives. */
    fun persistResult(context: Context, idToken: String?, error: String?) {
        // apply updates the in-memory preferences at once and writes to disk later, so all three
        // keys change together for readers in this process.
        context.getSharedPreferences("telegram_login", Context.MODE_PRIVATE)
            .edit()
            .putString("pending_id_token", idToken)
            .putString("pending_error", error)
            .putLong("pending_written_at_ms", System.currentTimeMillis())
            .apply()
    }
}
