/*
 * Plays a scripted session against the real app rather than asserting anything. System properties
 * set the consent flags, the launch data and the steps. The launcher activity comes from the
 * package manager and the main looper is idled after launch and after each intent step. Each
 * remaining step goes through the cached engine's messenger, and the reply is awaited and printed.
 */
package app.gartalin

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.android.gms.internal.consent_sdk.b_2
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): starts the app as Android does, then plays the Dart side.
 * -Dstart.uri=<uri> gives the launch intent's data; -Dstart.calls="<channel> <method> [<argument>];..."
 * lists the channel calls to make; a step "intent <uri>" delivers <uri> to the running activity as a new VIEW
 * intent, as Android does when the browser returns to the app. -Dstart.consent="consentRequired,
 * privacyOptionsRequired,formAvailable" (any of them) sets what the consent SDK's server would answer.
 * Each reply and each call the app makes to Dart is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Every call toward Dart is answered with success(null), so the app never waits on Dart.
        BinaryMessenger.dartPlayer = { channel, method, arguments, result ->
            println("app -> Dart: $channel $method $arguments")
            result?.success(null)
        }
        val app = RuntimeEnvironment.getApplication()
        // With the property unset, no entry matches a flag name, so all three flags stay false.
        val consent = System.getProperty("start.consent", "").split(',').map { it.trim() }
        b_2.x(app).apply {
            consentRequired = "consentRequired" in consent
            privacyOptionsRequired = "privacyOptionsRequired" in consent
            formAvailable = "formAvailable" in consent
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first, not single: the first launcher activity is used even if several are declared.
        val activityName = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        // An empty value counts as unset, and the intent then carries no data.
        System.getProperty("start.uri")?.takeIf { it.isNotEmpty() }?.let { launcher.data = Uri.parse(it) }
        println("launching $activityName with $launcher")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityName) as Class<MainActivity>
        val controller = Robolectric.buildActivity(activityClass, launcher).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val messenger = FlutterEngineCache.getInstance().get("gartalin_main_engine")!!.dartExecutor.binaryMessenger
        for (call in System.getProperty("start.calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Padding with two nulls lets a one- or two-word step destructure with method or
            // argument null. limit 3 keeps spaces inside the argument, so "c m a b" gives argument
            // "a b".
            val (channel, method, argument) = (call.split(' ', limit = 3) + listOf<String?>(null, null)).take(3)
            if (channel == "intent") {
                println("browser -> app: VIEW $method")
                // For an intent step the second word is the URI, and idling lets the activity
                // handle it before the next step.
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(method)).addCategory(Intent.CATEGORY_BROWSABLE))
                shadowOf(Looper.getMainLooper()).idle()
                continue
            }
            var reply: String? = null
            messenger.call(channel!!, method, argument, object : MethodChannel.Result {
                override fun success(result: Any?) { reply = "success $result" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    reply = "error $errorCode $errorMessage"
                }
                override fun notImplemented() { reply = "not implemented" }
            })
            // The reply may come from posted work, so the loop idles the looper every 10 ms for up
            // to 5 seconds and prints "no reply" if none came.
            val deadline = System.currentTimeMillis() + 5000
            while (reply == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            println("Dart -> app: $channel $method ${argument ?: ""} => ${reply ?: "no reply"}")
        }
    }
}
