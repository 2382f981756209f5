/*
 * Gathers many callback interfaces into one class, and each instance serves one of them. Every
 * override casts target to the type its branch expects, so a wrong pairing of kind and target
 * fails with ClassCastException on the first call, not at construction. Switches on kind name some
 * kinds and send every other kind to a default branch, so a new kind lands there unless it is
 * added. Only the native ad branch keeps state between calls, on its handler. sendRequest and
 * execute do blocking network and database work on the calling thread.
 */
package com.google.firebase.crashlytics.internal

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import ads.BannerAdHandler
import ads.NativeAdHandler
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import audio.AudioStreamInfo
import audio.SampleIndexMapper
import backend.RequestSpec
import backend.UploadBackend
import builders.RecordBuilder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.OnProgressListener
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.ironsource.B_2
import com.ironsource.C_2
import com.ironsource.E_2
import com.ironsource.I_2
import com.ironsource.L2_2
import com.ironsource.N2_2
import com.ironsource.dc
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.p6_2
import com.ironsource.wa
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import functions.CapturingFunction
import guard.GuardedSection
import handlers.CompletionCallback
import insets.InsetsListener
import insets.WindowInsetsData
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.util.ViewUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import media.TrackSet
import network.HttpResponse
import org.json.JSONException
import persistence.LocalEventStore
import persistence.MetricsStore
import reports.BatchedRequest
import reports.ServerResponse
import runnables.DispatchRunnable
import scheduling.UploadCoordinator
import trackselection.SelectionParameters
import trackselection.TrackOption
import trackselection.TrackOptionFactory
import util.LongArrays
import v4.HealthMetrics

// kind selects which of the bundled callbacks an instance runs; target is the object that callback works on.
class BundledCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    E_2,
    N2_2,
    InsetsListener,
    MethodChannel.MethodCallHandler,
    CallbackToFutureAdapter.Resolver<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    OnProgressListener<Any?>,
    TrackOptionFactory,
    ViewUtils.ViewVisitor,
    SampleIndexMapper,
    WebViewCompat.WebViewStartUpCallback,
    GuardedSection {

    /**
     * Which helper runs depends only on kind; c and i are passed on unchanged, and the helper's
     * result is returned.
     */
    override fun a(c: C_2, i: I_2): B_2 {
        // Kinds 10 and 11 pick their own handler; every other kind is routed to p6_2.
        when (kind) {
            10 -> return L2_2.l(target as L2_2, c, i)
            11 -> return dc.l(target as dc, c, i)
            else -> return p6_2.c(target as p6_2, c, i)
        }
    }

    override fun sampleIndexAt(timeUs: Long): Long {
        // The product of timeUs and sampleRate would overflow only past about 1.9e14 µs at 48000
        // Hz, far beyond any real stream.
        val info = target as AudioStreamInfo
        // Multiplying before dividing keeps sub-second precision: at 44100 Hz, 500000 µs gives
        // 22050. The result is clamped into 0..sampleCount - 1, so times before the start or past
        // the end map to the first or last sample.
        return LongArrays.constrain(timeUs * info.sampleRate / 1000000L, 0L, info.sampleCount - 1L)
    }

    /**
     * Returns null after clearing and the loaded metrics after reading.
     */
    override fun execute(): Any? {
        // Kind 28 clears dropped-event counts. Every other kind reads them back as metrics.
        when (kind) {
            28 -> {
                // The coordinator's event store must be a LocalEventStore; database() gives the
                // SQLite database that both statements run on.
                val store = (target as UploadCoordinator).eventStore as LocalEventStore
                val database: SQLiteDatabase = store.database()
                // The delete and the timestamp update commit together. If either statement throws,
                // endTransaction runs without setTransactionSuccessful and both are rolled back.
                database.beginTransaction()
                try {
                    // Every row is deleted, since no WHERE clause limits the delete.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The value appended to the SQL is the Long from clock.now(), so the statement
                    // text holds only digits.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                // The MetricsStore target is cast again to LocalEventStore, so it must be of both
                // types.
                val store = (target as MetricsStore) as LocalEventStore
                val defaultCount = HealthMetrics.defaultCount
                val builder = RecordBuilder(10, false)
                // The builder starts with no time window, an empty source list, no global metrics
                // and an empty namespace before the rows are read.
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                // This empty map goes, with the store and the builder, to CapturingFunction kind
                // 13, the function that withCursor is given for the cursor.
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.database()
                // The read runs inside a transaction, and it is marked successful only after
                // withCursor has consumed every row.
                database.beginTransaction()
                val metrics = try {
                    val loaded = LocalEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CapturingFunction(store, map, builder, 13)
                    ) as HealthMetrics?
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                // The result is whatever withCursor produced, cast to HealthMetrics?, so it may be
                // null.
                return metrics
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Only the Job side of the Deferred is used here, to attach the completion handler; the
        // completer and the Deferred go to CompletionCallback kind 27.
        val job: kotlinx.coroutines.Job = target as kotlinx.coroutines.Deferred<Any?>
        // invokeOnCompletion runs the handler at once when the Deferred has already finished, and
        // it also runs on cancellation, so the handler always runs.
        job.invokeOnCompletion(CompletionCallback(27, completer, job))
        // The Resolver contract uses this string as the future's debug label. It is not the
        // result.
        return "Deferred.asListenableFuture"
    }

    override fun onApplyInsets(view: View?, windowInsetsCompat: WindowInsetsData?): WindowInsetsData? {
        // The insets that AndroidWebViewContainer.b returns are passed back as this listener's
        // result.
        return AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, windowInsetsCompat)
    }

    /**
     * Posts one gzip-compressed JSON batch and turns the outcome into an HttpResponse of status,
     * redirect URL and wait time. Connect and encode failures return 500 or 400 instead of
     * throwing, but an IOException while reading the status or the body still leaves the method.
     */
    @Throws(IOException::class)
    fun sendRequest(request: RequestSpec): HttpResponse {
        // The backend supplies the read timeout and the encoder that writes the batch.
        val backend = target as UploadBackend
        // The same tag is checked at level INFO before each Log.i call, so the message is only
        // formatted when INFO logging is enabled.
        val tag = com.google.android.gms.internal.auth.m.P("CctTransportBackend")
        val loggable = Log.isLoggable(tag, Log.INFO)
        // A null URL fails at the !! below with NullPointerException before any connection is
        // opened.
        val url = request.url as URL?
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url!!.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeoutMs
        // doOutput makes the connection send a body, which the POST below needs.
        connection.doOutput = true
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the check below
        // and its Location is handed back to the caller.
        connection.instanceFollowRedirects = false
        // With no streaming mode set, HttpURLConnection buffers the whole body before sending it.
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // This header matches the GZIPOutputStream that wraps the body below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        // The server may answer in gzip, which the Content-Encoding check on the response handles.
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Both use blocks must close before responseCode is read. Closing the gzip stream
            // writes its trailer, and without it the server would get a truncated body.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(
                        request.payload as BatchedRequest?,
                        BufferedWriter(OutputStreamWriter(stream))
                    )
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before the generic IOException branch. Otherwise they would be
            // reported as 400 instead of 500.
            com.google.android.gms.internal.auth.m.D(e, "CctTransportBackend",
                "Couldn't open connection, returning with 500")
            // Reported as 500 even though no server answered.
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            com.google.android.gms.internal.auth.m.D(e, "CctTransportBackend",
                "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            com.google.android.gms.internal.auth.m.D(e, "CctTransportBackend",
                "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            com.google.android.gms.internal.auth.m.D(e, "CctTransportBackend",
                "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        }
        // Reading responseCode sends the request and waits for the status line.
        val responseCode = connection.responseCode
        val statusTag = com.google.android.gms.internal.auth.m.P("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        // The response's content headers are handed to m.B with the tag and a format; a missing
        // header is passed as null.
        com.google.android.gms.internal.auth.m.B(connection.getHeaderField("Content-Type"),
            "CctTransportBackend", "Content-Type: %s")
        com.google.android.gms.internal.auth.m.B(connection.getHeaderField("Content-Encoding"),
            "CctTransportBackend", "Content-Encoding: %s")
        // 301, 302 and 307 hand back the redirect target instead of reading a body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Example: 200 reads the body for its wait time; 404 returns (404, null, 0) here; 302
            // skips this block and returns the Location URL.
            if (responseCode != 200) {
                // For any status other than 200 and the three redirects, the body is not read and
                // the wait time is 0.
                return HttpResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The parsed nextRequestWaitMillis becomes the result's third field, and the
                    // URL stays null on 200.
                    val nextRequestMillis =
                        ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    // Returning from inside use still closes both the wrapped stream and the
                    // connection's input stream.
                    return HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // For a redirect no body is read; the Location value becomes the result's URL and the wait
        // time is 0.
        val headerField = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * The provider is passed through unchanged, and each helper gets the target as its first
     * argument.
     */
    override fun handle(provider: Provider<Any?>) {
        // Kinds 0, 1 and 6 are matched explicitly, and every other kind goes to the auth
        // credentials provider.
        when (kind) {
            0 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            1 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            6 -> FirebaseAppCheckTokenProvider.a(target as FirebaseAppCheckTokenProvider, provider)
            else -> FirebaseAuthCredentialsProvider.b(target as FirebaseAuthCredentialsProvider, provider)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kind 19 goes to GenerateInterfaces, and any other kind to MultiFactoResolverHostApi.
        when (kind) {
            // Both branches pass the message and the reply straight on, so replying is left to the
            // helper.
            19 -> GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(
                target as GeneratedAndroidFirebaseAuth.GenerateInterfaces, message, reply
            )

            else -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.b(
                target as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi, message, reply
            )
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kind 15 serves banner calls, and any other kind serves native ad calls.
        when (kind) {
            15 -> {
                // bannerView is a val, so every call on this handler acts on the same view or,
                // when it is null, on none.
                val handler = target as BannerAdHandler
                val method = call.method
                // A null method name skips the switch and falls through to the error reply below.
                if (method != null) {
                    val bannerView: LevelPlayBannerAdView? = handler.bannerView
                    // Names match case-sensitively, and each matched branch replies once and
                    // returns before the error reply.
                    when (method) {
                        "loadAd" -> {
                            // With no banner view, loadAd, destroyBanner and the refresh calls do
                            // nothing but still report success.
                            bannerView?.loadAd()
                            // A success with null carries no value; Dart only learns that the call
                            // was accepted.
                            result.success(null)
                            return
                        }

                        "getAdId" -> {
                            // When no banner view exists, an empty string is sent back rather than
                            // null.
                            result.success(bannerView?.adId ?: "")
                            return
                        }

                        "destroyBanner" -> {
                            bannerView?.destroy()
                            // After destroy, the same view object stays in the handler, so later
                            // calls still reach it.
                            result.success(null)
                            return
                        }

                        "resumeAutoRefresh" -> {
                            bannerView?.resumeAutoRefresh()
                            result.success(null)
                            return
                        }

                        "pauseAutoRefresh" -> {
                            bannerView?.pauseAutoRefresh()
                            result.success(null)
                            return
                        }
                    }
                }
                // This is reached for a null method name and for any name not matched above.
                result.error("ERROR", "Method ${call.method} unknown", null)
            }

            else -> {
                // The native branch keeps its ad on the handler, so calls on the same handler
                // share one ad.
                val handler = target as NativeAdHandler
                val method = call.method
                // == on a nullable String lets a null method fall through to the error reply
                // without a separate check.
                if (method == "loadAd") {
                    // The native ad is built once and reused by later loadAd calls. The handler
                    // itself receives its listener callbacks.
                    if (handler.nativeAd == null) {
                        handler.nativeAd = LevelPlayNativeAd.Builder()
                            .withPlacementName(handler.placementName)
                            .withListener(handler)
                            .build()
                    }
                    val nativeAd = handler.nativeAd
                    // loadAd is called on every request, also when the ad was built by an earlier
                    // call.
                    nativeAd?.loadAd()
                    result.success(null)
                } else if (method == "destroyAd") {
                    // When no ad has been built yet, destroyAd clears nothing and still replies
                    // success.
                    val nativeAd = handler.nativeAd
                    nativeAd?.destroyAd()
                    // Clearing the reference makes the next loadAd build a fresh ad, rather than
                    // reusing the destroyed one.
                    handler.nativeAd = null
                    // Example: loadAd, then destroyAd, then loadAd builds two ads, each with the
                    // handler's placement name.
                    result.success(null)
                } else {
                    result.error("ERROR", "Method ${call.method} unknown", null)
                }
            }
        }
    }

    /**
     * Each progress update is sent as one event on the sink, and a null progress goes out as null.
     */
    override fun onProgress(progress: Any?) {
        (target as EventChannel.EventSink).success(progress as LoadBundleTaskProgress?)
    }

    /**
     * The target callback gets result through DispatchRunnable kind 27 once the main looper runs
     * it.
     */
    override fun onSuccess(result: WebViewStartUpResult) {
        val startUpUri: Uri = WebViewCompat.a
        // The result is posted to the main looper, so the wrapped callback runs on the main thread
        // whichever thread delivers onSuccess.
        Handler(Looper.getMainLooper()).post(
            DispatchRunnable(27, target as WebViewCompat.WebViewStartUpCallback, result)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean {
        // The target must be an array of classes; it is passed with the visited view to
        // ViewUtils.a, and that Boolean is returned.
        return ViewUtils.a(target as Array<Class<*>>, view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // A null ConfigContainer is passed on as null, and the helper's Task is returned
        // unchanged.
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer?) as Task<Any?>
    }

    override fun a(z: Boolean): L2_2 {
        // z is passed through unchanged and the helper's result is returned.
        return wa.b(target as wa, z)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Kinds 2 to 5 each have their own continuation, and any other kind is treated as a
        // Transaction.
        when (kind) {
            2 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            3 -> return Utils.a(target as CountDownLatch, task)
            4 -> return CrashlyticsWorker.d(target as Runnable, task)
            5 -> return CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
            else -> return Transaction.a(target as Transaction, task)
        }
    }

    override fun create(
        groupIndex: Int,
        group: TrackSet,
        support: IntArray,
    ): ImmutableList<TrackOption> {
        // An empty group leaves the builder empty, so the list is empty; support entries past
        // group.length are ignored.
        val options: ImmutableList.Builder<TrackOption> = ImmutableList.builder()
        // This creates one TrackOption per track, with trackIndex as its index. support must hold
        // at least group.length entries, or indexing throws.
        for (trackIndex in 0..<group.length) {
            val trackSupport = support[trackIndex]
            // The cast runs once per track, on the same target each time.
            val parameters = target as SelectionParameters
            // Example: groupIndex 2, a 3-track group and support [4, 4, 0] give options for tracks
            // 0, 1 and 2 with supports 4, 4 and 0.
            options.add(TrackOption(groupIndex, group, trackIndex, parameters, trackSupport))
        }
        return options.build()
    }
}
