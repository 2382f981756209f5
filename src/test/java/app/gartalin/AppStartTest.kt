/*
 * Starts MainActivity from the launcher intent and checks that the engine it caches answers on
 * both method channels. The launcher query must resolve to exactly one activity, and that activity
 * must be MainActivity.
 */
package app.gartalin

import android.content.Intent
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsFromLauncherIntentAndBothChannelsAnswer() {
        FlutterEngineCache.getInstance().clear()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name, info.name)
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup()

        val engine = FlutterEngineCache.getInstance().get("gartalin_main_engine")
        assertNotNull(engine)
        val replies = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result ?: "null" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorCode }
            override fun notImplemented() { replies += "notImplemented" }
        }
        // Before any consent request, privacy options count as not required. With no pending login
        // result the auth channel replies null, recorded as "null".
        engine!!.dartExecutor.binaryMessenger.call("gartalin/ads_consent", "isPrivacyOptionsRequired", null, result)
        engine.dartExecutor.binaryMessenger.call("gartalin.app/telegram_auth", "consumePendingLoginResult", null, result)
        assertEquals(listOf<Any?>(false, "null"), replies)
    }
}
