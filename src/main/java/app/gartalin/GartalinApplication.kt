/*
 * Sets up the process before any activity runs. It clears a stored Crashlytics collection
 * preference, switches Analytics and Crashlytics collection off, and initializes TelegramLogin
 * with a redirect chosen by build type; MainActivity later switches collection back on.
 */
package app.gartalin

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.login.bridge.AdsConsentHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.telegram.login.TelegramLogin

class GartalinApplication : Application() {

    val adsConsent = AdsConsentHolder(this)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Clear any persisted Crashlytics collection override.
        val prefs = base.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
        // commit writes synchronously, so the key is already gone when onCreate runs.
        prefs.edit()
            .remove("firebase_crashlytics_collection_enabled")
            .commit()
    }

    override fun onCreate() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        super.onCreate()
        TelegramLogin.init(
            "TELEGRAM_CLIENT_ID",
            "https://app" +
                (if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "DEBUG_APP_ID" else "RELEASE_APP_ID") +
                "-login.tg.dev/tglogin",
            listOf("profile", "telegram:bot_access")
        )
    }
}
