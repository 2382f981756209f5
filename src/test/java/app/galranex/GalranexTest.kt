/*
 * Unit checks for AdHelpers, fed with small JSON trees built by obj and with hand-made ad, owner
 * and bridge objects. Each test calls a helper and checks the value it returns, the exception it
 * throws, the log lines it writes or the trace span it leaves. vq.a is global, so the one test
 * that changes it sets it back.
 */
package app.galranex

import com.google.gson.*
import ads_mobile_sdk.*
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GalranexTest {
    /**
     * Non-JSON values go through Gson, so numbers, booleans and strings become primitives, while
     * JsonObjects are added as they are.
     */
    private fun obj(vararg kv: Pair<String, Any>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, v as? JsonElement ?: Gson().toJsonTree(v)) } }
    private val sig = lw0.SIGNAL_APP_SET_ID
    private val H = AdHelpers

    @Test fun codes() {
        assertEquals(10, H.sumDiff(5, 3, 2, 4))
        // The first nine enum values map to these codes in order; J has no branch and throws.
        assertEquals(listOf(1, 6, 2, 8, 3, 7, 4, 5, 9), av2.values().take(9).map { H.toCode(it) })
        assertThrows(NoWhenBranchMatchedException::class.java) { H.toCode(av2.J) }
    }

    @Test fun signalConfig() {
        val cfg = obj("1" to 250L, "0" to true)
        val defs = obj("1" to 900L)
        // For this signal the timeout is read from key "1" of the config, then from the defaults,
        // and last from the fallback 7.
        assertEquals(listOf(250L, 900L, 7L), listOf(cfg to defs, obj() to defs, obj() to obj()).map { H.extractSignalTimeout(it.first, it.second, sig, 7) })
        // SIGNAL_UNSPECIFIED reads key "0", here true; a key found in neither object reads as
        // false.
        assertTrue(H.extractSignalBoolean(obj(), cfg, lw0.SIGNAL_UNSPECIFIED))
        assertFalse(H.extractSignalBoolean(obj(), obj(), sig))
        // Without the "gads:signal_source_timeouts_ms" entry the timeout falls back to
        // i83.MEDIUM.a.
        assertEquals(250L, H.getSignalTimeout(qr0(mapOf("gads:signal_source_timeouts_ms" to cfg)), sig))
        assertEquals(i83.MEDIUM.a, H.getSignalTimeout(qr0(), sig))
        // In DEVELOPMENT a missing value throws instead of falling back. PRODUCTION is restored
        // afterwards so later tests see the normal path.
        vq.a = wq.DEVELOPMENT
        assertThrows(Exception::class.java) { H.extractSignalTimeout(obj(), obj(), sig, 7) }
        assertThrows(Exception::class.java) { H.extractSignalBoolean(obj(), obj(), sig) }
        vq.a = wq.PRODUCTION
    }

    @Test fun adJson() {
        // Only an array whose first element has rb_type and rb_amount gives a reward; an empty
        // array or an object gives null.
        assertEquals(cw2("coins", 5), H.parseRewardItem(JsonArray().apply { add(obj("rb_type" to "coins", "rb_amount" to 5)) }))
        assertEquals(listOf(null, null), listOf(JsonArray(), obj()).map { H.parseRewardItem(it) })
        val json = obj("click_string" to "c", "report_url" to "u", "protection_enabled" to true, "allowed_headers" to JsonArray().apply { add("h") })
        assertEquals(fz2("c", "u", false, true, listOf("h")), H.parseClickProtection(json))
        val bad = IllegalStateException("bad header")
        // A header whose string read throws makes the whole parse return the default fz2, and
        // ErrorCollector keeps the exception's message.
        json.add("allowed_headers", JsonArray().apply { add(object : JsonElement() { override fun deepCopy() = this; override fun getAsString(): String = throw bad }) })
        assertEquals(fz2(), H.parseClickProtection(json))
        assertEquals(listOf("bad header"), ErrorCollector.forThrowable(bad).messages)
        val c = obj("rgb" to obj("r" to 1, "g" to 2, "b" to 3), "part" to obj("r" to 1, "g" to 2), "s" to "x")
        assertEquals(Color.rgb(1, 2, 3), H.parseColor(c, "rgb"))
        // A colour needs an object with all three channels. A missing channel, a string, a missing
        // key or a null object each give null.
        assertEquals(listOf(null, null, null, null), listOf("part", "s", "none").map { H.parseColor(c, it) } + H.parseColor(null, "rgb"))
        assertNull(H.loadCombinedRegistry())
    }

    @Test fun referrerLogs() {
        H.logVerbose("v1")
        H.logWarning("w1")
        // Verbose lines appear only once the tag is loggable at VERBOSE, while the warning appears
        // without that.
        ShadowLog.setLoggable("InstallReferrerClient", Log.VERBOSE)
        H.logVerbose("v2")
        assertEquals(listOf("w1", "v2"), ShadowLog.getLogsForTag("InstallReferrerClient").map { it.msg })
    }

    @Test fun showAd() {
        val ctx: Context = RuntimeEnvironment.getApplication()
        val act = Activity()
        val shown = ArrayList<String>()
        fun slot(n: String) = object : MediationAd { override fun showAd(context: Context) { shown += n + (context === act) } }
        val ko = ko1().apply { d = slot("d"); e = slot("e"); f = slot("f") }
        val ly = ly2().apply { e = slot("e"); f = slot("f"); g = slot("g") }
        val t = ActivityTracker()
        val owners = listOf(di1(ctx, t), gh(ctx, t), ow2(ctx, t), sx2(ctx, t), xi1(ctx, t), yh(ctx, t))
        // Owners 0 to 2 show from ko and 3 to 5 from ly, each through its own slot. Before t.a is
        // set no show gets the activity; the last call does.
        owners.forEachIndexed { i, o -> AdShowTask(if (i < 3) ko else ly, o, i).run() }
        t.a = act
        AdShowTask(ly, owners[5], 9).run()
        assertEquals("dfalse ffalse efalse ffalse efalse gfalse gtrue", shown.joinToString(" "))
        assertThrows(ClassCastException::class.java) { AdShowTask(ko, owners[0], 3).run() }
    }

    private fun bridge(load: suspend () -> SignalValue) = object : SuspendBridge {
        override val signalId = sig
        override suspend fun loadSignal() = load()
    }

    @Test fun tracedSignal() = runBlocking {
        val ok = hv0(1)
        var span: hh3.Trace? = null
        // getSignal returns a successful value as is, inside a span named CUI_NAME_SIGNAL and
        // tagged e63(sig, 6).
        assertSame(ok, bridge { span = hh3.a(); ok }.getSignal())
        assertEquals(listOf(fw0.CUI_NAME_SIGNAL, e63(sig, 6)), listOf(span!!.name, span!!.t))
        val err = av0("boom", ae1.INTERNAL_ERROR)
        assertSame(err, bridge { err }.getSignal())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("boom") })
        suspend fun fail(e: Throwable) = try { bridge { span = hh3.a(); throw e }.getSignal(); null } catch (t: Throwable) { t }
        val pass = PassthroughException()
        // PassthroughException is rethrown and set as the span's failure with no errors, while an
        // mv0 is rethrown and added to the errors. Cancellation becomes ou0, other exceptions tu0,
        // and a coroutine timeout uw0, each keeping the original as cause.
        assertSame(pass, fail(pass)); assertSame(pass, span!!.failure); assertEquals(0, span!!.errors.size)
        val sdk = mv0()
        assertSame(sdk, fail(sdk)); assertEquals(listOf(sdk), span!!.errors)
        assertTrue(fail(CancellationException()) is ou0)
        val bug = IllegalStateException()
        val timeout = runCatching { withTimeout(1) { delay(1000) } }.exceptionOrNull()!!
        assertEquals(listOf(bug, timeout), listOf((fail(bug) as tu0).cause, (fail(timeout) as uw0).cause))
        // No span stays current after the calls.
        assertNull(hh3.b().a)
    }
}
