/*
 * Tests BundledCallback, which pairs a target object with a case number and implements many
 * callback interfaces. Each test wraps a real or test-double target, calls one callback method,
 * and asserts on the value returned or on what the target recorded. Robolectric supplies the
 * application context, loopers, views and SQLite. The completed-Task helper and the reply
 * collector let continuation cases and method-channel cases be checked synchronously.
 */
package com.google.firebase.crashlytics.internal

import ads.*
import android.database.DatabaseUtils
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.webkit.*
import audio.AudioStreamInfo
import backend.*
import com.google.android.gms.tasks.*
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.firestore.*
import com.google.firebase.firestore.auth.*
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.*
import com.ironsource.*
import com.sun.net.httpserver.HttpServer
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import insets.WindowInsetsData
import io.flutter.plugin.common.*
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.*
import kotlinx.coroutines.CompletableDeferred
import media.TrackSet
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import persistence.LocalEventStore
import reports.BatchedRequest
import scheduling.UploadCoordinator
import trackselection.*
import v4.HealthMetrics
import java.io.IOException
import java.net.*
import java.util.concurrent.*
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class BundledCallbackTest {
    /**
     * Builds a Task already completed with v, so then() can read its result at once without
     * waiting on an executor.
     */
    private fun done(v: Any?) = TaskCompletionSource<Any?>().apply { setResult(v) }.task
    /**
     * JUnit makes a fresh instance for each test, so out starts empty in every test and keeps the
     * order of the replies.
     */
    private val out = ArrayList<Any?>()
    /**
     * Records method-channel replies in out: a success as its value, an error as code:message, and
     * not-implemented as NI.
     */
    private val result = object : MethodChannel.Result {
        override fun success(r: Any?) { out.add(r) }
        override fun error(c: String, m: String?, d: Any?) { out.add("$c:$m") }
        override fun notImplemented() { out.add("NI") }
    }
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun providersReachTheirOwners() {
        val p = Provider<Any?> { "rc" }
        // Cases 0, 6 and 7 are expected to store the Provider object itself on their target.
        val n = CrashlyticsNativeComponentDeferredProxy(); BundledCallback(n, 0).handle(p); assertSame(p, n.provider)
        // Case 1 differs: the listener is expected to call the provider and keep what it returns,
        // rc, rather than the provider.
        val l = CrashlyticsRemoteConfigListener(); BundledCallback(l, 1).handle(p); assertEquals("rc", l.remoteConfig)
        val t = FirebaseAppCheckTokenProvider(); BundledCallback(t, 6).handle(p); assertSame(p, t.provider)
        val c = FirebaseAuthCredentialsProvider(); BundledCallback(c, 7).handle(p); assertSame(p, c.provider)
    }

    @Test fun continuationsPassOnTheChainedResult() {
        val s = SessionReportingCoordinator()
        // Case 2 passes the task's result to the session coordinator as a report and returns true.
        assertEquals(true, BundledCallback(s, 2).then(done("r")))
        assertEquals(listOf("r"), s.sentReports)
        // Case 3 counts the latch down to 0 and returns null. Case 4 runs the Runnable and ignores
        // the task's null result.
        val latch = CountDownLatch(1); assertNull(BundledCallback(latch, 3).then(done(1))); assertEquals(0L, latch.count)
        var ran = false; BundledCallback(Runnable { ran = true }, 4).then(done(null)); assertTrue(ran)
        // Case 5 applies the SuccessContinuation to the result, so the Task it returns, built from
        // x, holds x!.
        val next = BundledCallback(SuccessContinuation<Any?, Any?> { done("$it!") }, 5).then(done("x")) as Task<*>
        assertEquals("x!", next.result)
        // Case 9 records the read document on the Transaction and returns that document.
        val tx = Transaction(); assertEquals("doc", BundledCallback(tx, 9).then(done("doc"))); assertEquals(listOf("doc"), tx.readDocuments)
        val resp = ConfigFetchHandler.FetchResponse()
        // Given a ConfigContainer instead of a Task, case 0 on a FetchResponse returns a Task
        // whose result is that same response.
        assertSame(resp, BundledCallback(resp, 0).then(ConfigContainer()).result)
    }

    @Test fun factoriesAndInsetsGoToTheirOwners() {
        // The same a(c, i) call on three makers, with cases 10, 11 and 1, must yield products that
        // record which maker built them and carry the very c and i passed in.
        val c = C_2(); val i = I_2(); val made = listOf(BundledCallback(L2_2(false), 10), BundledCallback(dc(), 11), BundledCallback(p6_2(), 1)).map { it.a(c, i) }
        assertEquals(listOf(L2_2::class, dc::class, p6_2::class), made.map { it.maker!!::class }); assertTrue(made.all { it.c === c && it.i === i })
        // Case 0 called with true is expected to return an object whose enabled flag is set.
        assertTrue(BundledCallback(wa(), 0).a(true).enabled)
        val w = AndroidWebViewContainer(); val ins = WindowInsetsData()
        // onApplyInsets must keep the insets on the web view container and also return them
        // unchanged.
        assertSame(ins, BundledCallback(w, 0).onApplyInsets(null, ins)); assertSame(ins, w.insets)
    }

    @Test fun bannerChannel() {
        // Sends five method names through case 15. out then holds null for the three calls that
        // return nothing, the ad id for getAdId, and for the unknown name an error with code ERROR
        // whose message names the method. The view is expected to count one load, stop auto
        // refresh and be destroyed.
        val view = LevelPlayBannerAdView("id1"); val h = BundledCallback(BannerAdHandler(view), 15)
        for (m in listOf("loadAd", "pauseAutoRefresh", "getAdId", "destroyBanner", "bogus")) h.onMethodCall(MethodCall(m, null), result)
        assertEquals(listOf(null, null, "id1", null, "ERROR:Method bogus unknown"), out)
        assertEquals(1, view.loadCount); assertFalse(view.autoRefresh); assertTrue(view.destroyed)
        // With no view, getAdId replies with an empty string rather than null.
        BundledCallback(BannerAdHandler(null), 15).onMethodCall(MethodCall("getAdId", null), result); assertEquals("", out.last())
    }

    @Test fun nativeAdChannel() {
        // The first loadAd creates the native ad with the handler's placement name and the handler
        // as its listener. The second loadAd reuses that ad and loads it again, so the load count
        // is 2.
        val handler = NativeAdHandler("place"); val h = BundledCallback(handler, 16)
        h.onMethodCall(MethodCall("loadAd", null), result); val ad = handler.nativeAd!!
        h.onMethodCall(MethodCall("loadAd", null), result)
        assertSame(ad, handler.nativeAd); assertEquals(2, ad.loadCount); assertEquals("place", ad.placementName); assertSame(handler, ad.listener)
        // destroyAd destroys the ad and clears the handler's reference to it.
        h.onMethodCall(MethodCall("destroyAd", null), result); assertTrue(ad.destroyed); assertNull(handler.nativeAd)
        h.onMethodCall(MethodCall("x", null), result)
        assertEquals(listOf(null, null, null, "ERROR:Method x unknown"), out)
    }

    @Test fun futureFollowsTheDeferred() {
        // getFuture ties the future to the deferred's outcome. A value completes it; an exception
        // fails it, and get wraps the IOException in ExecutionException; cancelling the deferred
        // cancels the future.
        val ok = CompletableDeferred<Any?>(); val f = CallbackToFutureAdapter.getFuture(BundledCallback(ok, 0))
        ok.complete(5); assertEquals(5, f.get())
        val bad = CompletableDeferred<Any?>(); val g = CallbackToFutureAdapter.getFuture(BundledCallback(bad, 0))
        bad.completeExceptionally(IOException("x")); assertTrue(assertThrows(ExecutionException::class.java) { g.get() }.cause is IOException)
        val gone = CompletableDeferred<Any?>(); val c = CallbackToFutureAdapter.getFuture(BundledCallback(gone, 0))
        gone.cancel(); assertTrue(c.isCancelled)
    }

    @Test fun messagesAndProgressReachDart() {
        val replies = ArrayList<Any?>()
        // Cases 19 and 20 reply to a message with what their handler returns for it. Case 0
        // forwards load progress to the event sink as a success event. replies holds all three in
        // order.
        BundledCallback(GenerateInterfaces { "g:$it" }, 19).onMessage("m", BasicMessageChannel.Reply { replies.add(it) })
        BundledCallback(MultiFactoResolverHostApi { "r:$it" }, 20).onMessage("n", BasicMessageChannel.Reply { replies.add(it) })
        val p = LoadBundleTaskProgress()
        BundledCallback(object : EventChannel.EventSink { override fun success(e: Any?) { replies.add(e) } }, 0).onProgress(p)
        assertEquals(listOf("g:m", "r:n", p), replies)
    }

    @Test fun trackOptionsViewsAndSamples() {
        val params = SelectionParameters(); val g = TrackSet(2)
        // create(3, g, [4, 0]) is expected to make one option per support value, indexed by
        // position: track 0 with support 4 and track 1 with support 0. Each option carries group
        // index 3, the group g and the parameters.
        val opts = BundledCallback(params, 0).create(3, g, intArrayOf(4, 0)).map { it as TrackOption }
        assertEquals(listOf(0 to 4, 1 to 0), opts.map { it.trackIndex to it.support })
        assertTrue(opts.all { it.groupIndex == 3 && it.group === g && it.parameters === params })
        // Case 0 on an array of classes tests a view's class: a TextView matches and a plain View
        // does not.
        val v = BundledCallback(arrayOf<Class<*>>(TextView::class.java), 0)
        assertTrue(v.run(TextView(ctx))); assertFalse(v.run(View(ctx)))
        // sampleIndexAt is expected to map a time to a sample index at 44100 per second and to
        // clamp the result. 500000 gives 500000 × 44100 / 1000000 = 22050. 1000000 would give
        // 44100, so it clamps to 29999, one below the second constructor argument. A negative time
        // gives 0.
        val s = BundledCallback(AudioStreamInfo(44100, 30000), 0)
        assertEquals(listOf(22050L, 29999L, 0L), listOf(500000L, 1000000L, -5L).map { s.sampleIndexAt(it) })
    }

    @Test fun startUpResultArrivesOnMainThread() {
        val r = WebViewStartUpResult(); var got: Any? = null
        // onSuccess runs on a worker thread, and get() waits for that thread to finish. The
        // callback must not have run yet, and once the main looper is idled it must receive r on
        // the main looper. So delivery is posted to the main thread rather than made inline.
        Executors.newSingleThreadExecutor().submit { BundledCallback(WebViewCompat.WebViewStartUpCallback { got = it to Looper.myLooper() }, 0).onSuccess(r) }.get()
        assertNull(got); shadowOf(Looper.getMainLooper()).idle(); assertEquals(r to Looper.getMainLooper(), got)
    }

    @Test fun eventStoreMetricsAndReset() {
        // The clock lambda reads now, so assigning now moves the store's time. The store and
        // database are opened while now is 1000, which is the expected start of the first metrics
        // window.
        var now = 1000L; val store = LocalEventStore(ctx) { now }; val db = store.database()
        // The rows (src, 1, 5) and (src, 2, 7) are expected back grouped under src as the pairs
        // (1, 5) and (2, 7), with the window running from 1000 to 2000.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('src', 1, 5), ('src', 2, 7)")
        now = 2000L; val m = BundledCallback(store, 0).execute() as HealthMetrics
        assertEquals(listOf("src" to listOf(1 to 5L, 2 to 7L)), m.sourceMetrics); assertEquals(1000L to 2000L, m.timeWindow)
        // Case 28 on an UploadCoordinator is expected to return null, empty the dropped-event
        // table and restart the window at the current time. The next metrics therefore read 3000
        // to 3000.
        now = 3000L; assertNull(BundledCallback(UploadCoordinator(store), 28).execute())
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
        assertEquals(3000L to 3000L, (BundledCallback(store, 0).execute() as HealthMetrics).timeWindow)
        // Dropping the state table makes the next reset fail. The row inserted just before must
        // survive, so the dropped-event table is emptied only when the whole reset succeeds.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 1)"); db.execSQL("DROP TABLE global_log_event_state")
        assertThrows(Exception::class.java) { BundledCallback(UploadCoordinator(store), 28).execute() }
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
    }

    @Test fun sendRequestPostsGzippedJson() {
        // Binds an HTTP server to a free port on localhost. Its handler records each
        // gzip-decompressed request body and answers by path. /ok gets 200 and a JSON wait time
        // given as the string 42. /moved gets a 302 with a Location header. Any other path gets
        // 503.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0); val bodies = ArrayList<String>()
        server.createContext("/") { x ->
            bodies.add(GZIPInputStream(x.requestBody).reader().readText())
            when (x.requestURI.path) {
                "/ok" -> { val b = "{\"nextRequestWaitMillis\":\"42\"}".toByteArray(); x.sendResponseHeaders(200, b.size.toLong()); x.responseBody.write(b) }
                "/moved" -> { x.responseHeaders.add("Location", "http://localhost/new"); x.sendResponseHeaders(302, -1) }
                else -> x.sendResponseHeaders(503, -1)
            }
            // close finishes each exchange so the client's read of the response can complete.
            x.close()
        }
        server.start()
        try {
            val base = "http://localhost:${server.address.port}"; val h = BundledCallback(UploadBackend(5000), 0)
            // send posts a batch holding the single event e1, with key as the second field, to the
            // given path through case 0's sendRequest.
            fun send(p: String, b: String = base) = h.sendRequest(RequestSpec(URL(b + p), "key", BatchedRequest(listOf("e1"))))
            // The string 42 is expected back as the number 42. A 302 exposes its Location as the
            // redirect, and a 503 has no redirect.
            val ok = send("/ok"); assertEquals(200 to 42L, ok.code to ok.nextRequestMillis)
            val mv = send("/moved"); assertEquals(302 to "http://localhost/new", mv.code to mv.redirect.toString())
            val bad = send("/bad"); assertEquals(503 to null, bad.code to bad.redirect)
            // All three requests, whatever their response, must carry the same gzipped body
            // {"logRequest":["e1"]}.
            assertEquals(List(3) { "{\"logRequest\":[\"e1\"]}" }, bodies)
            // Binding port 0 and then closing the socket gives a port with nothing listening. The
            // failed connection is expected to come back as code 500 rather than as an exception.
            val dead = ServerSocket(0).run { close(); localPort }
            assertEquals(500, send("/ok", "http://localhost:$dead").code)
        } finally { server.stop(0) }
    }
}
