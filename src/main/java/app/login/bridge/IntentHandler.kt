package app.login.bridge

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import app.adapters.MultiPlatformAdapter
import app.bridge.DispatchRunnable
import app.galranex.LoginStore
import app.gartalin.MainActivity

import channels.TelegramLoginHandler

import io.flutter.plugin.common.MethodChannel

/** Handles Telegram login redirect intents. */
internal class IntentHandler(
    val activity: MainActivity,
    private val uriSource: MultiPlatformAdapter,
    val resultSink: LoginStore,
) : TelegramLoginHandler {
    override val context get() = activity
    val mainHandler = Handler(Looper.getMainLooper())
    var channel: MethodChannel? = null

    fun handleIntent(intent: Intent?) {
        val context = activity.applicationContext
        val data = intent?.data ?: return
        if (!MultiPlatformAdapter.isTelegramLoginRedirect(data)) return
        // The redirect's token or error goes to Dart, or to the login store when Dart cannot take it.
        MultiPlatformAdapter.handleTelegramRedirect(context, data, ::deliverOrPersistResult)
    }

    fun consumeIntent(intent: Intent?): Intent? {
        val context = activity.applicationContext
        val data = intent?.data ?: return null
        // Intents without data or that are not Telegram login redirects give null and nothing is
        // handled.
        if (!MultiPlatformAdapter.isTelegramLoginRedirect(data)) return null

        MultiPlatformAdapter.handleTelegramRedirect(
            context,
            data,
            ::deliverOrPersistResult
        )
        // Returns a copy with data and extras cleared, so passing the copy to either method again
        // returns early.
        return Intent(intent).apply {
            this.data = null
            replaceExtras(Bundle())
        }
    }

    /** Posts the login result to Dart as onLoginResult; the login store keeps it when Dart cannot. */
    private fun deliverOrPersistResult(idToken: String?, error: String?) {
        mainHandler.post(DispatchRunnable(this, idToken, error, 5))
    }
}
