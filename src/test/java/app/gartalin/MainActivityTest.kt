/*
 * Covers process start and MainActivity: collection flags, the cached Flutter engine shared by
 * activities, the consent holder following the newest activity, and the Telegram login flow. Each
 * login ends with its result either sent to Dart or stored for consumePendingLoginResult. Every
 * call the app makes toward Dart is recorded in toDart and answered by dartAnswer, which tests
 * swap to make Dart fail or not implement the method.
 */
package app.gartalin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.telegram.login.TelegramLogin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as GartalinApplication
    private val toDart = mutableListOf<String>()
    private var dartAnswer: (MethodChannel.Result?) -> Unit = { it?.success(null) }

    @Before
    fun setUp() {
        FlutterEngineCache.getInstance().clear()
        // The verifier is static, so it is reset to keep a login from one test out of the next.
        ReflectionHelpers.setStaticField(TelegramLogin::class.java, "codeVerifier", null)
        BinaryMessenger.dartPlayer = { channel, method, args, result -> toDart += "$channel $method $args"; dartAnswer(result) }
    }

    @After
    fun tearDown() {
        // Clearing the hook stops later tests from recording into this instance's list.
        BinaryMessenger.dartPlayer = null
    }

    private fun launch(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity::class.java, intent).create().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun redirect(query: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://appRELEASE_APP_ID-login.tg.dev/tglogin?$query")).putExtra("x", 1)

    /**
     * The reply is read right after the call without idling, so the result stays "no reply" if the
     * handler does not answer synchronously.
     */
    private fun call(activity: MainActivity, channel: String, method: String): Any? {
        var reply: Any? = "no reply"
        activity.flutterEngine!!.dartExecutor.binaryMessenger.call(channel, method, null, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    private fun consume(activity: MainActivity) = call(activity, "gartalin.app/telegram_auth", "consumePendingLoginResult")

    private fun session() = app.getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)

    @Test
    fun processStartSwitchesCollectionOffAndSetsUpLogin() {
        assertFalse(FirebaseAnalytics.getInstance(app).collectionEnabled)
        assertFalse(FirebaseCrashlytics.getInstance().collectionEnabled)
        assertEquals("TELEGRAM_CLIENT_ID", TelegramLogin.clientId)
        assertEquals("https://appRELEASE_APP_ID-login.tg.dev/tglogin", TelegramLogin.redirectUri)
        assertEquals(listOf("profile", "telegram:bot_access"), TelegramLogin.scopes)
        val prefs = app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("firebase_crashlytics_collection_enabled", true).commit()
        // Running attachBaseContext again removes the enabled flag that was just written to the
        // Crashlytics preferences.
        ReflectionHelpers.callInstanceMethod<Unit>(GartalinApplication(), "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        assertFalse(prefs.contains("firebase_crashlytics_collection_enabled"))
        // Only launching the activity turns collection on.
        launch()
        assertTrue(FirebaseAnalytics.getInstance(app).collectionEnabled)
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled)
    }

    @Test
    fun engineIsCachedAndReusedAndHolderFollowsNewestActivity() {
        val first = launch()
        val engine = first.get().flutterEngine!!
        assertSame(engine, FlutterEngineCache.getInstance().get("gartalin_main_engine"))
        assertEquals("main", engine.dartExecutor.entrypoint!!.function)
        assertSame(first.get(), app.adsConsent.activity)
        val second = launch()
        assertSame(engine, second.get().flutterEngine)
        assertSame(second.get(), app.adsConsent.activity)
        // Each launch sends activityAttached once, and the engine has exactly these two handlers.
        assertEquals(List(2) { "gartalin/ads_consent activityAttached null" }, toDart)
        assertEquals(setOf("gartalin/ads_consent", "gartalin.app/telegram_auth"), engine.dartExecutor.binaryMessenger.handlers.keys)
        assertEquals("notImplemented", call(second.get(), "gartalin.app/telegram_auth", "other"))
        // Destroying the older activity keeps the holder on the newer one. The holder is cleared
        // only when its own activity goes, and the engine stays cached.
        first.destroy()
        assertSame(second.get(), app.adsConsent.activity)
        second.destroy()
        assertNull(app.adsConsent.activity)
        assertSame(engine, FlutterEngineCache.getInstance().get("gartalin_main_engine"))
    }

    @Test
    fun startLoginStoresVerifierAndRedirectGoesToDart() {
        val activity = launch()
        assertNull(call(activity.get(), "gartalin.app/telegram_auth", "startLogin"))
        // startLogin writes a timestamped session and starts an activity for the authorization
        // host.
        assertTrue(session().getLong("written_at_ms", 0) > 0)
        assertEquals("oauth.telegram.org", shadowOf(activity.get()).nextStartedActivity.data!!.host)
        // The redirect data and extras are cleared and the token goes to Dart as onLoginResult.
        // The session is removed, so nothing is left to consume.
        activity.newIntent(redirect("id_token=T"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.get().intent.data)
        assertTrue(activity.get().intent.extras!!.isEmpty)
        assertEquals("gartalin.app/telegram_auth onLoginResult {idToken=T, error=null}", toDart.last())
        assertFalse(session().contains("code_verifier") || session().contains("written_at_ms"))
        assertNull(consume(activity.get()))
    }

    @Test
    fun launchRedirectInNewProcessIsStoredWhenDartFails() {
        session().edit().putString("code_verifier", "v").putLong("written_at_ms", 1).commit()
        dartAnswer = { it?.error("e", null, null) }
        // A verifier saved before launch completes the login. Because Dart fails, the result is
        // stored and can be consumed exactly once.
        val activity = launch(redirect("id_token=T"))
        assertNull(activity.get().intent.data)
        assertEquals(mapOf("idToken" to "T", "error" to null), consume(activity.get()))
        assertNull(consume(activity.get()))
        session().edit().putString("code_verifier", "v").commit()
        dartAnswer = { it?.notImplemented() }
        // An error redirect is stored with a fixed message, not the provider's error text.
        activity.newIntent(redirect("error=denied"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("idToken" to null, "error" to "Telegram login failed"), consume(activity.get()))
    }

    @Test
    fun sdkFailureIsStoredWithoutChannelAndOtherIntentsStay() {
        val activity = launch()
        activity.get().authHandler.channel = null
        // With no channel and no saved verifier, the redirect ends in the generic "could not be
        // completed" error kept for consume.
        activity.newIntent(redirect("id_token=T"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("idToken" to null, "error" to "Telegram login could not be completed"), consume(activity.get()))
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/tglogin"))
        // A VIEW intent with another host stays as the activity's intent and stores nothing.
        activity.newIntent(other)
        assertSame(other, activity.get().intent)
        assertNull(consume(activity.get()))
    }

    @Test
    fun staleOrUntimedResultsAreDropped() {
        val activity = launch()
        val store = app.getSharedPreferences("telegram_login", Context.MODE_PRIVATE)
        // A result written 660 seconds ago is too old and is deleted on consume. A result with no
        // timestamp is dropped too, leaving the store empty.
        store.edit().putString("pending_id_token", "T").putLong("pending_written_at_ms", System.currentTimeMillis() - 660_000).commit()
        assertNull(consume(activity.get()))
        assertFalse(store.contains("pending_id_token"))
        store.edit().putString("pending_error", "E").commit()
        assertNull(consume(activity.get()))
        assertTrue(store.all.isEmpty())
    }
}
