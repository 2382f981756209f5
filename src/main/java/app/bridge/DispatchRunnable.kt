package app.bridge

import ads_mobile_sdk.k43

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.C0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.m

import ads.cache.CacheConfigHolder
import app.galranex.ParameterContributor
import app.login.bridge.FallbackResult
import app.login.bridge.IntentHandler
import audio.ReleaseListener
import audiotrack.AudioTrackReleaser
import callbacks.MediaCallback
import config.ParameterListener
import timeline.TimelinePeriod
import pipeline.PipelineRequest
import playback.PlaybackListener
import playback.PeriodId
import tasks.ListenerTask
import tracing.TraceScope

import com.adapty.ui.internal.cache.SingleMediaHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.PipelineResultObserver
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.model.mutation.MutationResult
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.ironsource.B2_2
import com.ironsource.Be
import com.ironsource.Ce
import com.ironsource.N9
import com.ironsource.S1_2
import com.ironsource.W2_2
import com.ironsource.Xa
import com.ironsource.c9
import com.ironsource.ne
import com.ironsource.pe
import com.ironsource.te
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward

import java.net.URI
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore

import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo

/**
 * Runnable shared by many call sites; [opcode] selects which task runs with the captured
 * [receiver], [firstArg] and [secondArg].
 */
class DispatchRunnable(
    val receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val opcode: Int,
) : Runnable {

 /**
  * Secondary constructor for the Activity, Xa and String case: it stores the String as firstArg
  * and the Xa as secondArg and fixes opcode 27, so branch 27 of run finds each value in the slot
  * it casts.
  */
 constructor(receiver: Activity, secondArg: Xa, firstArg: String) : this(receiver, firstArg, secondArg, 27)

    /**
     * Each branch casts the captured values to the types it needs, so an opcode paired with
     * arguments of other types fails with ClassCastException only when run is called. Every branch
     * returns right after its work, and any opcode outside 0 to 28, negatives included, reaches
     * the else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                // The section label takes firstArg as is, so a null name prints as "null". The
                // section is opened once and ended exactly once on both the throwing path and the
                // normal path below.
                TraceScope.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + (firstArg as String?) + " running callback")
                try {
                    val request = (receiver as UploadDataSink).request
                    // An exception from the callback does not escape run: it is wrapped and passed
                    // to the request, which is failed, and execution continues to the normal
                    // endSection.
                    try {
                        (secondArg as CheckedRunnable).run()
                    } catch (error: Throwable) {
                        request.failWithException(WrappedCallbackException("Exception received from UploadDataProvider", error))
                    }
                } catch (failure: Throwable) {
                    // If the cast or failWithException itself throws, the trace section is still
                    // closed before rethrowing. An error from endSection is attached as
                    // suppressed, so the first failure is the one that propagates.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        failure.addSuppressed(suppressed)
                    }
                    throw failure
                }
                Trace.endSection()
                return
            }
            1 -> {
                val request = receiver as HttpUrlRequest
                val resolve = URI.create(request.currentUrl).resolve(firstArg as String).toString()
                request.pendingRedirectUrl = resolve
                request.urlChain.add(resolve)
                // The pending redirect and the URL chain are updated before the state transition,
                // so the task handed to it already sees the new URL.
                request.transitionState(2, 3, RequestTask(2, request, secondArg as ResponseInfo))
                return
            }
            2 -> {
                // The response info is cast as nullable, so onFailed may receive null here.
                val urlResponseInfo = firstArg as UrlResponseInfo?
                val cronetException = secondArg as CronetException
                val dispatcher = receiver as CallbackDispatcher
                val request = dispatcher.request
                // An exception from the user's onFailed is reported through onCallbackException
                // instead of being thrown, so finishRequest and the count decrement below always
                // run.
                try {
                    dispatcher.callback.onFailed(request, urlResponseInfo, cronetException)
                } catch (exception: Exception) {
                    HttpUrlRequest.onCallbackException(request, "onFailed", exception)
                }
                dispatcher.finishRequest()
                // The engine's active count drops only after the callback and finishRequest, so
                // the request is still counted while onFailed runs.
                request.engine.activeRequestCount.decrementAndGet()
                return
            }
            3 -> {
                val listener = receiver as PlaybackListener
                // The builder is built once, and an immutable copy becomes sourceB. sourceE and
                // sourceF are replaced only for a non-empty list: with an empty list, sourceB
                // becomes empty but the old sourceE and sourceF remain.
                val periods = (firstArg as ImmutableList.Builder<*>).build()
                val analytics = listener.analytics
                val player = analytics.player
                val holder = analytics.queue
                holder.sourceB = ImmutableList.copyOf(periods)
                if (!periods.isEmpty()) {
                    holder.sourceE = periods[0] as PeriodId
                    holder.sourceF = secondArg as PeriodId
                }
                // sourceD is looked up only while unset, using the new list, sourceE and sourceA;
                // once set, later runs keep it.
                if (holder.sourceD == null) {
                    holder.sourceD = CacheConfigHolder.findMatchingPeriod(
                        player,
                        holder.sourceB as ImmutableList<*>,
                        holder.sourceE as PeriodId?,
                        holder.sourceA as TimelinePeriod,
                    )
                }
                // The timelines are refreshed last, so the update sees the fields assigned above.
                holder.updatePeriodTimelines(player.currentTimeline())
                return
            }
            4 -> {
                val audioTrack = receiver as AudioTrack
                val handler = firstArg as Handler
                val releaseListener = secondArg as ReleaseListener
                // flush and then release run inside try, so the listener notification and the
                // count decrement in finally happen even if either call throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener task is posted only if the handler's looper thread is still
                    // alive; otherwise the listener is not told of the release.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(ListenerTask(releaseListener, 18))
                    }
                    // The shared release executor is shut down once the last pending release is done.
                    synchronized(AudioTrackReleaser.releaseLock) {
                        // The count changes under the shared lock. With two pending releases, the
                        // first brings it from 2 to 1 and leaves the executor running; the second
                        // brings it to 0, shuts the executor down and clears the field.
                        AudioTrackReleaser.pendingReleaseCount--
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            val executorService = AudioTrackReleaser.releaseExecutor
                            executorService.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
                return
            }
            5 -> {
                val intentHandler = receiver as IntentHandler
                val context = intentHandler.activity.getApplicationContext()
                val idToken = firstArg as String?
                val error = secondArg as String?
                val arguments = mapOf("idToken" to idToken, "error" to error)
                val methodChannel = intentHandler.channel
                // With no channel, the result is handed to resultSink with the application
                // context; with a channel, the same values go to "onLoginResult", and
                // FallbackResult receives the context and both values as well.
                if (methodChannel == null) {
                    intentHandler.resultSink.persistResult(context, idToken, error)
                } else {
                    methodChannel.invokeMethod("onLoginResult", arguments, FallbackResult(intentHandler, context, idToken, error))
                }
                return
            }
            6 -> {
                val viewGroup = receiver as ViewGroup
                val effect = secondArg as e_2
                // endViewTransition ends a transition started on the view with
                // startViewTransition, so the parent stops holding the view. Only after that is
                // the effect passed on.
                viewGroup.endViewTransition(firstArg as View)
                effect.c.a.c(effect)
                return
            }
            7 -> {
                val transitionEffect = secondArg as m
                val inFragment = (receiver as C0_2).c
                val outFragment = (firstArg as C0_2).c
                val transitionImpl = androidx.fragment.app.r0_2.a
                // The flag o chooses which enter-transition callback is read: the one from
                // firstArg's holder when set, otherwise the one from receiver's holder.
                if (transitionEffect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                return
            }
            8 -> {
                val collector = receiver as k43
                val registry = collector.f
                val collected = HashMap<Any?, Any?>()
                // Contributors write into a fresh map first. That map is merged into params, so a
                // contributed key overwrites a key of the same name that params already held.
                for (contributor in registry.a as Set<ParameterContributor>) {
                    contributor.contributeTo(collected)
                }
                val params = firstArg as HashMap<Any?, Any?>
                params.putAll(collected)
                collector.a(params)
                // "f" and "ctx" are put after collector.a runs, so these two entries replace any
                // values stored under those keys by the contributors or by that call.
                params.put("f", "q")
                params.put("ctx", secondArg as Context)
                return
            }
            9 -> {
                // This branch and every later one do no work of their own: each casts the three
                // captured values to the parameter types of one static helper and forwards them in
                // receiver, firstArg, secondArg order.
                SingleMediaHandler.a(receiver as SingleMediaHandler, firstArg as MediaCallback, secondArg as MediaCallback)
                return
            }
            10 -> {
                CrashlyticsCore.i(receiver as CrashlyticsCore, firstArg as Throwable, secondArg as Map<String, String>)
                return
            }
            11 -> {
                AsyncEventListener.a(receiver as AsyncEventListener, firstArg, secondArg as FirebaseFirestoreException?)
                return
            }
            12 -> {
                FirestoreClient.d(receiver as FirestoreClient, firstArg as List<MutationResult?>, secondArg as TaskCompletionSource<Any?>)
                return
            }
            13 -> {
                FirestoreClient.h(receiver as FirestoreClient, firstArg as BundleReader, secondArg as LoadBundleTask)
                return
            }
            14 -> {
                FirestoreClient.l(receiver as FirestoreClient, firstArg as PipelineRequest, secondArg as PipelineResultObserver)
                return
            }
            15 -> {
                FirestoreClient.m(receiver as FirestoreClient, firstArg as String, secondArg as TaskCompletionSource<Any?>)
                return
            }
            16 -> {
                // Here receiver must be a Runnable, firstArg an array of Throwable, and secondArg
                // a Semaphore. Any other types throw at the cast before AsyncQueue.b runs.
                AsyncQueue.b(receiver as Runnable, firstArg as Array<Throwable?>, secondArg as Semaphore)
                return
            }
            17 -> {
                // The Callable, the Executor and the completion source are passed through
                // unchanged. A completion source of another type parameter passes the cast,
                // because generic types are erased at run time.
                AsyncQueue.c(receiver as Callable<Any?>, firstArg as Executor, secondArg as TaskCompletionSource<Any?>)
                return
            }
            18 -> {
                ConfigGetParameterHandler.a(receiver as ParameterListener, firstArg as String, secondArg as ConfigContainer)
                return
            }
            19 -> {
                B2_2.Q(receiver as B2_2, firstArg as View, secondArg as FrameLayout.LayoutParams)
                return
            }
            20 -> {
                Be.d.b(receiver as Be, firstArg as Context, secondArg as ne)
                return
            }
            21 -> {
                Be.d.c(receiver as Be, firstArg as pe, secondArg as c9)
                return
            }
            22 -> {
                Ce.a.c(receiver as te, firstArg as pe, secondArg as c9)
                return
            }
            23 -> {
                N9.b(receiver as pe, firstArg as InitListener, secondArg as pe)
                return
            }
            24 -> {
                N9.c(receiver as InitRequest, firstArg as Context, secondArg as InitListener)
                return
            }
            25 -> {
                S1_2.c.b(receiver as S1_2, firstArg as String, secondArg as S1_2.d_2)
                return
            }
            26 -> {
                W2_2.a.i(receiver as W2_2, firstArg as View, secondArg as View)
                return
            }
            27 -> {
                // The values reach Xa.s in the order the secondary constructor took them, with the
                // Activity first, then the Xa, then the String.
                Xa.s(receiver as Activity, secondArg as Xa, firstArg as String)
                return
            }
            28 -> {
                Xa.e(receiver as Xa, firstArg as LevelPlayReward, secondArg as LevelPlayAdInfo)
                return
            }
            else -> {
                // The else branch also covers every unknown opcode, so a wrong opcode shows up
                // here as a ClassCastException rather than being ignored.
                Xa.g(receiver as Xa, firstArg as LevelPlayAdError, secondArg as LevelPlayAdInfo)
                return
            }
        }
    }
}
