/*
 * Implementers expose the context that login calls run with.
 */
package channels

import android.content.Context

/** What the Telegram login channel works on: its context is the activity that starts the login. */
interface TelegramLoginHandler {
    val context: Context
}
