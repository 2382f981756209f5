/*
 * Hosts the Flutter UI on one cached engine and bridges it to native login and ad-consent
 * handling. provideFlutterEngine builds the engine once, registers plugins, opens the consent
 * channel and starts Dart. configureFlutterEngine then attaches this activity to the shared
 * consent holder and opens the auth channel. Intents pass through authHandler at creation and in
 * onNewIntent, and onDestroy detaches the activity from the holder.
 */
package app.gartalin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.adapters.MultiPlatformAdapter
import app.galranex.LoginStore
import app.bridge.MultiplexCallback
import app.login.bridge.IntentHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    internal val authHandler: IntentHandler

    init {
        // The adapter and the handler receive the same LoginStore instance.
        val loginStore = LoginStore(10)
        authHandler = IntentHandler(
            this,
            MultiPlatformAdapter(loginStore),
            loginStore
        )
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val gartalinApp = application as GartalinApplication
        gartalinApp.adsConsent.activity = this
        // channel is assigned in provideFlutterEngine, and while it is null the ?. skips the
        // notification.
        gartalinApp.adsConsent.channel?.invokeMethod("activityAttached", null)
        val channel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "gartalin.app/telegram_auth"
        )
        channel.setMethodCallHandler(MultiplexCallback(authHandler, 23))
        authHandler.channel = channel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // consumeIntent runs before super.onCreate, and a non-null result replaces the activity's
        // intent, so the replacement is what handleIntent receives.
        val consumed = authHandler.consumeIntent(intent)
        if (consumed != null) setIntent(consumed)

        // This turns collection back on after GartalinApplication.onCreate switched it off for the
        // process.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        super.onCreate(savedInstanceState)
        authHandler.handleIntent(intent)
    }

    override fun onDestroy() {
        val gartalinApp = application as GartalinApplication
        // The identity check leaves the holder alone when another activity instance has already
        // attached itself.
        if (gartalinApp.adsConsent.activity === this) {
            gartalinApp.adsConsent.activity = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        val consumed = authHandler.consumeIntent(newIntent)
        val resolved = consumed ?: newIntent
        super.onNewIntent(resolved)
        setIntent(resolved)
        authHandler.handleIntent(resolved)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        val gartalinApp = application as GartalinApplication
        // A cached engine is returned as is, so plugin registration, the consent channel and the
        // Dart entrypoint run only for the first engine stored under ENGINE_ID.
        val cached = FlutterEngineCache.getInstance().get(ENGINE_ID)
        if (cached != null) return cached

        val newEngine = FlutterEngine(gartalinApp)
        GeneratedPluginRegistrant.registerWith(newEngine)

        val adsConsent = gartalinApp.adsConsent
        val consentChannel = MethodChannel(
            newEngine.dartExecutor.binaryMessenger,
            "gartalin/ads_consent"
        )
        adsConsent.channel = consentChannel
        consentChannel.setMethodCallHandler(MultiplexCallback(adsConsent, 22))

        // Initialize Dart side immediately (before Activity attaches).
        newEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        // Caching happens after setup, so later activity instances reuse this engine instead of
        // building another.
        FlutterEngineCache.getInstance().put(ENGINE_ID, newEngine)
        return newEngine
    }

    companion object {
        private const val ENGINE_ID = "gartalin_main_engine"
    }
}
