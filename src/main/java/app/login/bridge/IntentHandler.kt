package app.login.bridge

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import app.adapters.MultiPlatformAdapter
import app.galranex.LoginStore
import app.gartalin.MainActivity

import io.flutter.plugin.common.MethodChannel

/** Handles Telegram login redirect intents. */
internal class IntentHandler(
    private val activity: MainActivity,
    private val uriSource: MultiPlatformAdapter,
    val resultSink: LoginStore,
) {
    val mainHandler = Handler(Looper.getMainLooper())
    var channel: MethodChannel? = null

    fun handleIntent(intent: Intent?) {
        val context = activity.applicationContext
        val data = intent?.data ?: return
        if (!MultiPlatformAdapter.isTelegramLoginRedirect(data)) return
        // The redirect's token or error always ends up in the login store.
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

    /** Persists the login result through the login store. */
    private fun deliverOrPersistResult(idToken: String?, error: String?) {
        resultSink.persistResult(activity.applicationContext, idToken, error)
    }
}
