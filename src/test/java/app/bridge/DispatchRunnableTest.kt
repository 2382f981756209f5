/*
 * Checks DispatchRunnable, which takes a target, one or two values and a trailing integer that
 * picks what run does with them. Each test builds the target, runs the runnable once and inspects
 * the recorded events or state. The shared request records redirect locations and failures into
 * events, and can throw from onFailed to show that the finish path still runs. Robolectric's trace
 * shadow, a real executor and handler threads let the tests see trace sections, executor shutdown
 * and cross-thread delivery.
 */
package app.bridge

import ads_mobile_sdk.k43
import android.app.Activity
import android.app.SharedElementCallback
import android.media.*
import android.os.*
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.*
import app.galranex.ParameterContributor
import audio.ReleaseListener
import audiotrack.AudioTrackReleaser
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.ironsource.*
import com.unity3d.mediation.*
import config.ParameterListener
import java.util.concurrent.*
import org.chromium.net.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val events = ArrayList<Any?>()
    private var throwing = false
    private val request = HttpUrlRequest(HttpEngine(), object : UrlRequest.Callback() {
        override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo?, newLocationUrl: String?) { events += newLocationUrl }
        override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException?) {
            events += error
            if (throwing) throw IllegalStateException("x")
        }
    }, "http://h/a/c")
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun uploadInTraceSectionFailsWrapped() {
        // With selector 0 the body runs inside one open trace section, and the 200-character name
        // is cut to the 127 characters found among the previous sections.
        DispatchRunnable(UploadDataSink(request), "n".repeat(200), CheckedRunnable { events += ShadowTrace.getCurrentSections().size }, 0).run()
        val boom = Exception()
        // An exception from the body does not escape run; it reaches the request callback wrapped
        // in a WrappedCallbackException whose cause is that same object.
        DispatchRunnable(UploadDataSink(request), "p", CheckedRunnable { throw boom }, 0).run()
        assertEquals(1, events[0])
        assertSame(boom, (events[1] as WrappedCallbackException).cause)
        assertTrue(ShadowTrace.getPreviousSections().any { it.length == 127 })
    }

    @Test fun redirectResolvedAndMovedOn() {
        // From state 2, selector 1 resolves "b" against the request URL, replacing the last
        // segment "c". It appends the result to the URL chain, reports it as the redirect location
        // and moves the state to 3.
        request.state.set(2)
        DispatchRunnable(request, "b", ResponseInfo(), 1).run()
        assertEquals(listOf("http://h/a/b"), request.urlChain)
        assertEquals(listOf("http://h/a/b"), events)
        assertEquals(3, request.state.get())
    }

    @Test fun failureReportedThenFinishedAndCounted() {
        throwing = true
        // The active count starts at 1, so the decrement after finishing lands on 0 even though
        // onFailed throws.
        request.engine.activeRequestCount.set(1)
        val d = CallbackDispatcher(request)
        val e = WrappedCallbackException("m", Exception())
        DispatchRunnable(d, null, e, 2).run()
        assertEquals(listOf(e), events)
        assertTrue(d.finished)
        assertEquals(0, request.engine.activeRequestCount.get())
    }

    @Test fun audioReleaseTellsLiveListenerShutsExecutorAfterLast() {
        var released = 0
        val exec = Executors.newSingleThreadExecutor()
        AudioTrackReleaser.releaseExecutor = exec
        // Two pending releases: the first goes to a dead handler and leaves the executor running.
        // The second drops the count to zero, which shuts the executor and clears the static
        // field. Only the live handler tells its listener, so released ends at 1.
        AudioTrackReleaser.pendingReleaseCount = 2
        val dead = HandlerThread("dead").apply { start() }
        // The thread is quit and joined before the handler is used, so nothing posted to it can
        // run.
        val deadHandler = Handler(dead.looper).also { dead.quit(); dead.join() }
        fun release(h: Handler) = DispatchRunnable(AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, 1024, AudioTrack.MODE_STREAM), h, ReleaseListener { released++ }, 4).run()
        release(deadHandler)
        assertFalse(exec.isShutdown)
        release(Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, released)
        assertTrue(exec.isShutdown)
        assertNull(AudioTrackReleaser.releaseExecutor)
    }

    @Test fun fragmentEffectsAndSignalParams() {
        val group = FrameLayout(ctx)
        val child = View(ctx)
        val op = e_2.Operation()
        val effect = e_2(e_2.Info(op))
        DispatchRunnable(group, child, effect, 6).run()
        assertEquals(listOf(effect), op.completed)
        class F(val n: String) : Fragment() {
            override fun getEnterTransitionCallback(): SharedElementCallback? { events += n; return null }
        }
        // Selector 7 asks one of the two fragments for its enter callback depending on the flag:
        // m(true) picks the second ("out"), m(false) the first ("in").
        DispatchRunnable(C0_2(F("in")), C0_2(F("out")), m(true), 7).run()
        DispatchRunnable(C0_2(F("in")), C0_2(F("out")), m(false), 7).run()
        assertEquals(listOf("out", "in"), events)
        val collector = k43(setOf(ParameterContributor { it["a"] = 1 }, ParameterContributor { it["b"] = 2 }))
        val params = hashMapOf<Any?, Any?>("a" to 0, "f" to "x")
        // The collected snapshot holds the contributors' writes. Afterwards the passed map also
        // has f set to q and the context under ctx, which the snapshot lacks.
        DispatchRunnable(collector, params, ctx, 8).run()
        assertEquals(mapOf("a" to 1, "b" to 2, "f" to "x"), collector.collected.single())
        assertEquals(mapOf("a" to 1, "b" to 2, "f" to "q", "ctx" to ctx), params)
    }

    @Test fun libraryOpcodesHandOnValuesInOrder() {
        val fe = FirebaseFirestoreException("e")
        // Selectors 11 and 18 pass both values to the listener in argument order.
        DispatchRunnable(AsyncEventListener { x, e -> events.add(listOf(x, e)) }, "doc", fe, 11).run()
        val cc = ConfigContainer()
        DispatchRunnable(ParameterListener { k, c -> events.add(listOf(k, c)) }, "key", cc, 18).run()
        assertEquals(listOf(listOf("doc", fe), listOf("key", cc)), events)
        val p = pe()
        val c = c9()
        val be = Be().also { DispatchRunnable(it, p, c, 21).run() }
        val t = te().also { DispatchRunnable(it, p, c, 22).run() }
        val xa = Xa()
        val act = Robolectric.buildActivity(Activity::class.java).get()
        val info = LevelPlayAdInfo()
        val ae = LevelPlayAdError()
        // The three-argument form takes no selector and records "s" with the activity and
        // placement; selector 29 records "g" with the error, then the info.
        DispatchRunnable(act, xa, "place").run()
        DispatchRunnable(xa, ae, info, 29).run()
        assertEquals(listOf(listOf("c", p, c)), be.calls)
        assertEquals(listOf(t, p, c), Ce.calls.last())
        assertEquals(listOf(listOf("s", act, "place"), listOf("g", ae, info)), xa.calls)
    }
}
