/*
 * Robolectric tests for MultiPlatformAdapter: companion parsers for auction type and ad format,
 * plus instance helpers. The helpers cover signal types, attestation messages, subtitle decoders,
 * typefaces, loaders and module version selection. They also cover byte copying, preference
 * summaries, notification tasks, binders and ad view creation. Most tests call one helper and
 * compare its result with fixed examples. The attestation and ad view tests touch the shared
 * ru0.b.a holder. One clears it before initialize, the other restores the previous value at the
 * end.
 */
package app.adapters

import I5.InitializationConfig
import ads.init.initialize
import ads_mobile_sdk.*
import android.content.*
import android.graphics.Typeface
import android.os.*
import android.view.View
import androidx.preference.ListPreference
import app.loading.*
import app.media.TrackFormat
import app.messaging.NotificationMessage
import app.modules.ModuleVersions
import app.results.Success
import app.typography.FontWeightValue
import attestation.AttestationService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.hsdp.protocol.zzg
import com.ironsource.adapters.admob.b_2
import kotlin.concurrent.thread
import kotlinx.coroutines.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

private val IAE = IllegalArgumentException::class.java

@RunWith(RobolectricTestRunner::class)
class MultiPlatformAdapterTest {
    private val mpa = MultiPlatformAdapter()
    private val M = MultiPlatformAdapter
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test fun adEnums() {
        // Codes 1 and 3 both map to FIFO, 2 to ECPM and 0 to UNKNOWN.
        assertEquals(listOf(ak2.UNKNOWN, ak2.FIFO, ak2.ECPM, ak2.FIFO), (0..3).map { M.toAuctionType(it) })
        assertEquals(u8_2.APP_OPEN, M.parseAdFormat("App_Open_Ad"))
        assertEquals(u8_2.BANNER, M.parseAdFormat("BANNER"))
        // Format names are case sensitive: lower-case banner is rejected.
        assertThrows(IAE) { M.parseAdFormat("banner") }
        // Only code 1 is a collected bidding signal; 0 and 2 are unknown.
        assertEquals(listOf(lq.UNKNOWN, lq.COLLECTED_BIDDING_SIGNAL, lq.UNKNOWN), (0..2).map { mpa.toSignalType(it) })
    }

    @Test fun attestation() {
        assertEquals("omidJsAttestationListener", mpa.getInterfaceName())
        // Clearing the holder makes initialize build a fresh instance rather than reuse an earlier
        // one.
        ru0.b.a = null
        initialize(app, InitializationConfig(), b_2 {})
        val got = AttestationService.requests
        // Each message carries mechanism m1 and nested args; v inserts an optional version field
        // before them.
        fun msg(name: String, v: String) = mpa.onJsMessage(name, JSONObject("""{"mechanism":"m1",$v"attestationArgs":{"n":{"k":[1]}}}"""))
        // A message name other than attest is ignored.
        msg("other", """"version":"1",""")
        // An attest message without a version is logged as an error under OMIDLIB and not sent.
        msg("attest", "")
        assertTrue(got.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("OMIDLIB").any { it.msg == "Error processing attestation request" })
        msg("attest", """"version":"v2",""")
        assertTrue(got.single().mechanism == "m1" && got[0].context === app.applicationContext)
        // The version is merged into the args map next to the parsed nested values, with JSON
        // arrays turned into lists.
        assertEquals(mapOf("n" to mapOf("k" to listOf(1)), "version" to "v2"), got[0].args.a)
    }

    @Test fun subtitles() {
        val init = listOf(byteArrayOf(1))
        // Each entry is mime type, expected subtitle type and decoder class prefix; a trailing
        // star marks decoders that keep the format's init data.
        for (t in listOf("text/vtt 1 WebVtt", "text/x-ssa 1 Ssa *", "application/x-subrip 1 Subrip", "application/ttml+xml 1 Ttml",
            "application/x-mp4-vtt 2 Mp4Vtt", "application/x-quicktime-tx3g 2 Tx3g *", "application/pgs 2 Bitmap",
            "application/vobsub 2 Bitmap *", "application/dvbsubs 2 Dvb *")) {
            val w = t.split(" ")
            val f = TrackFormat(w[0], init)
            assertTrue(mpa.isTextSubtitleMime(f))
            assertEquals(w[1].toInt(), mpa.getSubtitleType(f))
            val d = mpa.createSubtitleDecoder(f)
            assertEquals(w[2] + "CueParser", d.javaClass.simpleName)
            if (w.size > 3) assertSame(init, d.javaClass.getField("initData").get(d))
        }
        // Plain text and null mime types are not text subtitles, and both other calls reject them.
        for (f in listOf(TrackFormat("text/plain"), TrackFormat(null))) {
            assertFalse(mpa.isTextSubtitleMime(f))
            assertThrows(IAE) { mpa.getSubtitleType(f) }
            assertThrows(IAE) { mpa.createSubtitleDecoder(f) }
        }
    }

    @Test fun typeface() {
        assertSame(Typeface.DEFAULT, mpa.resolveTypeface(FontWeightValue.NORMAL, 0))
        // Weight 800 with flag 1 gives bold italic, 600 without the flag stays normal, and 400
        // with it is italic; normal weight with 0 returns the shared default.
        assertEquals(listOf(Typeface.BOLD_ITALIC, Typeface.NORMAL, Typeface.ITALIC),
            listOf(800 to 1, 600 to 0, 400 to 1).map { mpa.resolveTypeface(FontWeightValue(it.first), it.second)!!.style })
    }

    @Test fun loaders() {
        val cfg = LoaderConfig()
        val l = object : LoaderListener {}
        (mpa.createLoader(cfg, l) as ConfiguredLoader).run { assertSame(cfg, config); assertSame(l, listener) }
        (mpa.createEmptyLoader() as ConfiguredLoader).run { assertSame(LoaderConfig.DEFAULT, config); assertNull(listener) }
    }

    @Test fun moduleVersions() {
        fun pick(local: Int, remote: Int) = mpa.resolveRemoteVersion(app, "m", object : ModuleVersions {
            override fun getLocalVersion(context: Context, moduleName: String) = local
            override fun getRemoteVersion(context: Context, moduleName: String, flag: Boolean) = remote
        }).run { listOf(localVersion, remoteVersion, selection) }
        // Zero local gives selection 0, equal versions give -1, and a newer remote (5 over 2)
        // gives 1.
        assertEquals(listOf(listOf(0, 0, 0), listOf(3, 3, -1), listOf(2, 5, 1)), listOf(pick(0, 0), pick(3, 3), pick(2, 5)))
    }

    @Test fun bytesClockChunks() {
        // Range 2 to 4 of a four-byte array gives bytes 3 and 4 followed by two zeros, so the
        // result stays four bytes long.
        assertArrayEquals(byteArrayOf(3, 4, 0, 0), mpa.copyRange(byteArrayOf(1, 2, 3, 4), 2, 4))
        assertEquals(SystemClock.elapsedRealtime(), mpa.elapsedRealtimeMillis())
        assertFalse(mpa.next())
        // Both unsupported accessors throw NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { mpa.throwUnsupportedLong() }
        assertThrows(NoSuchElementException::class.java) { mpa.throwUnsupportedPosition() }
    }

    @Test fun summary() {
        val p = ListPreference(app)
        // With no entry selected the summary falls back to Not set.
        assertEquals("Not set", mpa.provideSummary(p))
        p.entry = "Red"
        assertEquals("Red", mpa.provideSummary(p))
    }

    @Test fun notificationData() {
        fun task(b: Bundle) = TaskCompletionSource<Bundle>().apply { setResult(b) }.task
        val intent = Intent("x")
        // The intent under notification_data becomes a NotificationMessage; a bundle without it
        // yields null.
        assertSame(intent, (mpa.then(task(Bundle().apply { putParcelable("notification_data", intent) })) as NotificationMessage).intent)
        assertNull(mpa.then(task(Bundle())))
    }

    @Test fun binderAndAdView() {
        val b = Binder()
        assertSame(b, (mpa.toBinderProxy(b) as zzg).asBinder())
        val old = ru0.b.a
        // A fresh sb0 goes into the shared holder for this test, and the previous value is put
        // back at the end.
        ru0.b.a = sb0()
        // The created view holds the handle, uses the handle's l() as a, and wraps the handle's
        // view m as its first child.
        fun check(r: Any?, h: td1) = ((r as Success).value as tl).let { assertSame(h, it.b()); assertEquals(h.l(), (it.c as fv2).a); assertSame(h.m, (it.c as fv2).getChildAt(0)) }
        val h = td1(View(app), 1.5f)
        check(runBlocking { mpa.createAdView(h) }, h)
        val h2 = td1(View(app), 2f)
        var r: Any? = null
        // The second creation runs on a background thread so the test thread stays free to drive
        // the main looper.
        val t = thread { r = runBlocking { mpa.createAdView(h2) } }
        // Idle the main looper repeatedly, waiting up to 5 ms per turn, so work posted there can
        // finish before the thread ends.
        while (t.isAlive) { shadowOf(Looper.getMainLooper()).idle(); t.join(5) }
        check(r, h2)
        ru0.b.a = old
    }
}
