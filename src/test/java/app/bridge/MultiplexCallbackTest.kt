/*
 * Exercises MultiplexCallback, which wraps one target and an integer selector and implements
 * several callback interfaces at once. What each interface method does with the target depends on
 * the selector. Every test builds a fresh wrapper per call and checks the effect on the target, on
 * a listener or on the returned value.
 */
package app.bridge

import analytics.*
import captions.CaptionOutput
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.appcheck.recaptcha.internal.RecaptchaAppCheckProvider
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import cuetext.CueGroupData
import engine.*
import fragmented.FragmentParser
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import loading.LoadInfo
import mediasource.LoadData
import mediautil.*
import org.chromium.net.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.*
import streams.StreamHandle
import subtitles.*
import transport.SeiParser

@RunWith(RobolectricTestRunner::class)
class MultiplexCallbackTest {
    class Made { val x = 7 }
    class Boom { init { throw IllegalStateException() } }

    @Test fun createConstructsOrAllocates() {
        // Selector 2 calls the given constructor. A throwing constructor comes back as a
        // RuntimeException whose cause is the original and whose message names the constructor.
        assertEquals(7, (MultiplexCallback(Made::class.java.getDeclaredConstructor(), 2).construct() as Made).x)
        val e = assertThrows(RuntimeException::class.java) { MultiplexCallback(Boom::class.java.getDeclaredConstructor(), 2).construct() }
        assertTrue(e.cause is IllegalStateException)
        assertTrue(e.message!!.contains("Boom()"))
        // Selector 3 allocates without running a constructor, so x keeps its default 0 instead of
        // 7. A class that cannot be allocated fails with "Unable to create instance".
        assertEquals(0, (MultiplexCallback(Made::class.java, 3).construct() as Made).x)
        val f = assertThrows(RuntimeException::class.java) { MultiplexCallback(Class::class.java, 3).construct() }
        assertTrue(f.message!!.startsWith("Unable to create instance"))
    }

    @Test fun acceptEncodesOrAppends() {
        val t = SubtitleTranscoder()
        // Selector 5 turns every cue into a sample. Once the output start time is 100, the cue
        // ending at 25 gives no output, while the cue at 90 ending at 100 still does, so outputs
        // hold 10 and 90.
        MultiplexCallback(t, 5).accept(TimedCues(10, 5, listOf("a")))
        t.outputStartTimeUs = 100
        MultiplexCallback(t, 5).accept(TimedCues(20, 5, listOf("b")))
        MultiplexCallback(t, 5).accept(TimedCues(90, 10, listOf("c")))
        assertEquals(listOf(10L, 20L, 90L), t.samples.map { it.timeUs })
        assertEquals(listOf(10L, 90L), t.outputs.map { it.timeUs })
        val b = ImmutableList.builder<Any>()
        val cues = TimedCues(0, 1, null)
        // Selector 1 only appends the cues object to the list builder, even when its text list is
        // null.
        MultiplexCallback(b, 1).accept(cues)
        assertEquals(listOf(cues), b.build())
    }

    @Test fun dispatchSampleFeedsOutputs() {
        val got = ArrayList<String>()
        val out = CaptionOutput { t, d -> got += "$t:${String(d)}" }
        // Selectors 4, 25 and 7 all hand the sample time and bytes on to the caption outputs, for
        // both parser types.
        MultiplexCallback(FragmentParser(arrayOf(out)), 4).dispatchSample(1, ByteReader("ab".toByteArray()))
        MultiplexCallback(SeiParser(arrayOf(out)), 25).dispatchSample(2, ByteReader("cd".toByteArray()))
        MultiplexCallback(SeiParser(arrayOf(out)), 7).dispatchSample(3, ByteReader("ef".toByteArray()))
        assertEquals(listOf("1:ab", "2:cd", "3:ef"), got)
    }

    @Test fun runClosesOrStartsOnce() {
        val s = StreamHandle()
        MultiplexCallback(s, 0).run()
        assertTrue(s.closed)
        var started = 0
        val req = HttpUrlRequest(HttpEngine(), object : UrlRequest.Callback() {
            override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo?) { started++ }
        }, "http://h/")
        val cb = MultiplexCallback(RequestCallbackDispatcher(req), 1)
        // Selector 1 does nothing while the request is in its initial state. After state 1 it
        // reports the response as started once and moves the state to 4, and a repeat run reports
        // nothing.
        cb.run()
        assertEquals(0, started)
        req.state.set(1)
        cb.run()
        cb.run()
        assertEquals(1, started)
        assertEquals(4, req.state.get())
    }

    @Test fun handsOnActivityTokenTask() {
        val a = android.app.Activity()
        // With selector 0 the wrapper returns the binding's activity, forwards the token, and both
        // returns the task result and stores it in the provider's tokens.
        assertSame(a, MultiplexCallback(object : ActivityPluginBinding { override val activity = a }, 0).invoke())
        var token: String? = null
        MultiplexCallback(BiddingDataCallback { token = it }, 0).onUnityAdsTokenReady("t")
        assertEquals("t", token)
        val p = RecaptchaAppCheckProvider()
        val src = TaskCompletionSource<Any?>().apply { setResult("tok") }
        assertEquals("tok", MultiplexCallback(p, 0).then(src.task))
        assertEquals(listOf("tok"), p.tokens)
    }

    @Test fun invokeTellsListeners() {
        val seen = ArrayList<Any?>()
        val l = object : PlayerListener {
            override fun onMediaMetadataChanged(metadata: MediaInfo?) { seen += metadata }
            override fun onAudioAttributesChanged(attributes: AudioAttrs?) { seen += attributes }
            override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParams?) { seen += parameters }
            override fun onCues(cues: CueGroupData?) { seen += cues }
            override fun onCues(cues: ImmutableList<*>?) { seen += cues }
            override fun onMetadata(metadata: MetadataEntries?) { seen += metadata }
        }
        val player = Player()
        val p = listOf(MediaInfo(), AudioAttrs(), TrackSelectionParams(), CueGroupData(), PlayerHandle(player), MetadataEntries(), ImmutableList.of<Any>())
        // Selectors 9 to 15 each deliver their value to the matching listener method. The
        // PlayerHandle at 13 delivers the player's media metadata as set after the wrapper was
        // built, not the handle itself.
        val cbs = p.mapIndexed { i, x -> MultiplexCallback(x, 9 + i) }
        player.mediaMetadata = MediaInfo()
        cbs.forEach { it.invoke(l) }
        assertEquals(listOf(p[0], p[1], p[2], p[3], player.mediaMetadata, p[5], p[6]), seen)
        val m = MetricsListener()
        val err = PlaybackError("x")
        // Selector 17 stores the error as pending. Selector 18 sums the stats' first values into
        // dropped frames (2+1=3) and their second values into played frames (3+1=4).
        MultiplexCallback(err, 17).invoke(m)
        MultiplexCallback(DecoderStats(2, 3), 18).invoke(m)
        MultiplexCallback(DecoderStats(1, 1), 18).invoke(m)
        // The five-argument form with load data 4 sets ioErrorType to 4.
        MultiplexCallback(AnalyticsEventTime(), LoadInfo(), LoadData(4), null, false).invoke(m)
        assertSame(err, m.pendingPlayerError)
        assertEquals(listOf(3, 4, 4), listOf(m.droppedFrames, m.playedFrames, m.ioErrorType))
    }
}
