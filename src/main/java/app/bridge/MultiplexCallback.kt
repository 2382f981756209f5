package app.bridge

import analytics.AnalyticsEventTime
import analytics.MetricsListener

import android.app.Activity
import android.content.Context
import android.util.Log

import app.galranex.ConsentRequestParams
import app.galranex.CueEncoder

import captions.CaptionUtil

import app.login.bridge.AdsConsentHolder
import channels.PrivacyOptionsResultListener
import channels.TelegramLoginHandler

import com.adapty.flutter.AdaptyFlutterPlugin
import com.adapty.internal.crossplatform.ActivityProvider
import com.google.android.gms.internal.consent_sdk.D0_2
import com.google.android.gms.internal.consent_sdk.E_2
import com.google.android.gms.internal.consent_sdk.F_2
import com.google.android.gms.internal.consent_sdk.a1
import com.google.android.gms.internal.consent_sdk.b_2
import com.google.android.gms.internal.consent_sdk.h_2
import com.google.android.gms.internal.consent_sdk.i3_2
import com.google.android.gms.internal.consent_sdk.k_2
import com.google.android.gms.internal.consent_sdk.m
import com.google.android.gms.internal.consent_sdk.o_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.appcheck.recaptcha.internal.RecaptchaAppCheckProvider
import com.ironsource.adapters.unityads.UnityAdsAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.unity3d.ads.IUnityAdsTokenListener

import cuetext.CueGroupData

import engine.DecoderStats
import engine.PlayerHandle

import fragmented.FragmentParser


import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.ObjectConstructor

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Queue

import loading.LoadInfo

import mediasource.LoadData

import mediautil.ByteReader
import mediautil.Consumer
import mediautil.ListenerEvent

import org.telegram.login.TelegramLogin

import playback.AudioAttrs
import playback.MediaInfo
import playback.MetadataEntries
import playback.PlaybackError
import playback.PlayerListener
import playback.TrackSelectionParams

import com.google.gson.internal.reflect.ReflectionHelper

import snapshots.SnapshotState

import streams.StreamHandle

import subtitles.EncodedSample
import subtitles.SubtitleTranscoder
import subtitles.TimedCues

import tasks.ConsentRequestTask

import transport.SeiParser

/**
 * One callback object whose behaviour is picked by [kind]; [target] is the object it works on.
 */
class MultiplexCallback(val target: Any?, val kind: Int) : ThrowingRunnable, ObjectConstructor<Any?>, Consumer, IUnityAdsTokenListener, ListenerEvent, MethodChannel.MethodCallHandler, ActivityProvider, Continuation<Any?, Any?> {

  /**
   * Only target and kind are stored. eventTime is dropped, so the event time never reaches any of
   * the dispatch methods.
   */
  constructor(eventTime: AnalyticsEventTime?, target: Any?, kind: Int) : this(target, kind)

  /**
   * eventTime and time are dropped and kind is fixed at 20. invoke(listener) has no case for 20,
   * so it reaches the else branch, which only casts listener to MetricsListener.
   */
  constructor(eventTime: AnalyticsEventTime?, target: Any?, time: Long) : this(target, 20)

  /**
   * Only the LoadData is kept, under kind 19. invoke(listener) for kind 19 copies its dataType
   * into MetricsListener.ioErrorType; loadInfo, error and wasCanceled are not stored.
   */
  constructor(
    eventTime: AnalyticsEventTime?,
    loadInfo: LoadInfo?,
    target: LoadData?,
    error: IOException?,
    wasCanceled: Boolean
  ) : this(target, 19)

  /**
   * Kind 24 pairs with unregisterCallback, which casts target back to Function2 to remove it from
   * the apply observers.
   */
  constructor(function: Function2<*, *, *>?) : this(function, 24)

  /**
   * Kind 2 expects target to be a Constructor and calls it with no arguments. Every other kind
   * expects a Class and allocates it without running a constructor.
   */
  override fun construct(): Any? {
    val target = this.target
    return when (kind) {
      2 -> {
        // A target that is not a Constructor fails here with ClassCastException before any
        // wrapping below applies.
        val constructor = target as Constructor<*>
        try {
          constructor.newInstance()
        } catch (e: InstantiationException) {
          throw RuntimeException(
            "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
            e
          )
        } catch (e: InvocationTargetException) {
          // The cause is passed instead of e, so the RuntimeException carries the exception thrown
          // inside the constructor rather than the reflective wrapper.
          throw RuntimeException(
            "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
            e.cause
          )
        } catch (e: IllegalAccessException) {
          throw RuntimeException(
            "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
            e
          )
        }
      }
      else -> {
        val type = target as Class<*>?
        try {
          // Any kind other than 2 treats target as a Class and creates the instance through
          // UnsafeAllocator.
          UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
          // Any exception from allocation is wrapped, and the message names the type so the
          // failing class is visible.
          throw RuntimeException(
            "Unable to create instance of " +
              type +
              ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
            e
          )
        }
      }
    }
  }

  /**
   * value must be TimedCues. Kind 5 encodes it for the transcoder; any other kind appends it to the
   * ImmutableList.Builder target.
   */
  override fun accept(value: Any?) {
    // Every kind needs a TimedCues; another type fails the cast, and so does null.
    val timedCues = value as TimedCues
    when (kind) {
      5 -> {
        val transcoder = target as SubtitleTranscoder
        val startTimeUs = timedCues.startTimeUs
        val cues = timedCues.cues
        // Only durationUs and the cues go into the bytes. startTimeUs travels beside them in
        // EncodedSample.
        val bytes = CueEncoder.encode(timedCues.durationUs, cues)
        val sample = EncodedSample(startTimeUs, bytes)
        // The sample is stored before the output check, so it is kept in samples even when it is
        // not output now.
        transcoder.samples.add(sample)
        val outputStartTimeUs = transcoder.outputStartTimeUs
        // -9223372036854775807 marks an unset start time.
        if (outputStartTimeUs == -9223372036854775807L || timedCues.endTimeUs >= outputStartTimeUs) {
          transcoder.output(sample)
        }
      }
      else -> (target as ImmutableList.Builder<Any>).add(timedCues)
    }
  }

  /**
   * Kinds 4 and 25 both use consume but read different output lists. Every other kind uses
   * consumeCcData and needs target to be a SeiParser.
   */
  fun dispatchSample(timeUs: Long, data: ByteReader?) {
    when (kind) {
      4 -> CaptionUtil.consume(timeUs, data, (target as FragmentParser).ceaOutputs)
      25 -> CaptionUtil.consume(timeUs, data, (target as SeiParser).outputs)
      else -> CaptionUtil.consumeCcData(timeUs, data, (target as SeiParser).outputs)
    }
  }

  fun unregisterCallback() {
    val callback = target as Function2<*, *, *>
    // The read, subtract and assign happen under SnapshotState.lock, so two callers removing or
    // adding observers at once cannot overwrite each other's change.
    synchronized(SnapshotState.lock) {
      SnapshotState.applyObservers = SnapshotState.applyObservers - callback
    }
  }

  /**
   * Same behaviour for every kind. target may be null because the cast is to a nullable
   * ActivityPluginBinding.
   */
  override fun invoke(): Activity? =
    AdaptyFlutterPlugin.a(target as ActivityPluginBinding?)

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // Kind 22 serves the consent channel with an AdsConsentHolder target. Every other kind serves
    // Telegram login with a TelegramLoginHandler.
    when (kind) {
      22 -> {
        val holder = target as AdsConsentHolder
        when (call.method) {
          "showPrivacyOptions" -> {
            val activity = holder.activity
            // Without an activity the call is answered with an error, and no consent state is read
            // or changed.
            if (activity == null) {
              result.error("activity_not_ready", "Activity not ready", null)
              return
            }
            val privacyCallback = PrivacyOptionsResultListener(result)
            val form = (b_2.x(activity).f as i3_2).zzb() as o_2
            F_2.a()
            val consentInfo = (b_2.x(activity).i as i3_2).zzb() as a1?
            if (consentInfo == null) {
              F_2.a.post(m(privacyCallback, 0))
              return
            }
            if (consentInfo.c.c.get() != null || consentInfo.b() == 2) {
              // Inside this branch, b() == 2 is tested first, so code 2 is posted even when a form
              // is stored.
              if (consentInfo.b() == 2) {
                F_2.a.post(m(privacyCallback, 2))
                return
              }
              val consentForm = form.d.get() as k_2?
              if (consentForm == null) {
                // Code 3 is posted when no form object is held.
                F_2.a.post(m(privacyCallback, 3))
                return
              }
              // After the form is shown, a follow-up task goes to form.b. The return then skips
              // the retry logic below.
              consentForm.a(activity, privacyCallback)
              val executor = form.b
              executor.execute(h_2(form, 1))
              return
            }
            // Code 1 is posted before the retry check, so the listener is answered whether or not
            // a retry request is then submitted.
            F_2.a.post(m(privacyCallback, 1))
            if (consentInfo.c()) {
              val retryInProgress = synchronized(consentInfo.e) { consentInfo.h }
              if (!retryInProgress) {
                // h is set under consentInfo.e before the task is submitted, so a later call
                // during the request sees a retry in progress and only logs.
                synchronized(consentInfo.e) { consentInfo.h = true }
                val params = consentInfo.i
                val onSuccess = D0_2(consentInfo)
                val onFailure = D0_2(consentInfo)
                val sdk = consentInfo.b
                // The retry reuses consentInfo.i, the parameters that requestConsent stored, so it
                // repeats the last consent request.
                val task = ConsentRequestTask(sdk, activity, params, onSuccess, onFailure, 2)
                (sdk.d as E_2).execute(task)
                return
              }
            }
            // Reached when no retry is submitted: either consentInfo.c() is false or h was already
            // set. Both values are logged.
            val consentInfoUpdateHasBeenCalled = consentInfo.c()
            val retryRequestIsInProgress = synchronized(consentInfo.e) { consentInfo.h }
            Log.w(
              "UserMessagingPlatform",
              "Retry request is not executed. consentInfoUpdateHasBeenCalled=" +
                consentInfoUpdateHasBeenCalled +
                ", retryRequestIsInProgress=" +
                retryRequestIsInProgress,
            )
          }
          "isPrivacyOptionsRequired" -> {
            // True only when b() returns 3; every other status answers false.
            result.success(holder.consentInformation.value.b() == 3)
          }
          "requestConsent" -> {
            val activity = holder.activity
            if (activity == null) {
              // Unlike showPrivacyOptions, a missing activity is not an error here. The holder's
              // current consent result is returned at once.
              result.success(holder.consentResult())
              return
            }
            val callback = ConsentRequestParams(9)
            val consentInfo = holder.consentInformation.value
            val onSuccess = UpdateSuccessCallback(activity, result, holder, 4)
            val onFailure = UpdateFailureCallback(5, result, holder)
            synchronized(consentInfo.d) { consentInfo.g = true }
            // These parameters are the ones a later showPrivacyOptions retry sends again.
            consentInfo.i = callback
            (consentInfo.f.f.get() as Queue<Any?>).add(System.currentTimeMillis())
            val sdk = consentInfo.b
            // result goes to onSuccess and onFailure rather than being answered here, so this call
            // completes only when the task reports back.
            val task = ConsentRequestTask(sdk, activity, callback, onSuccess, onFailure, 2)
            (sdk.d as E_2).execute(task)
          }
          else -> {
            // Any other method name on the consent channel is reported as not implemented.
            result.notImplemented()
          }
        }
      }
      else -> {
        val handler = target as TelegramLoginHandler
        if (call.method == "startLogin") {
          // startLogin runs first, so the reflective read below sees the value that call leaves in
          // the static field.
          TelegramLogin.startLogin(handler.context)
          val context = handler.context.applicationContext
          val codeVerifier =
            try {
              val field =
                TelegramLogin::class
                  .java
                  .getDeclaredField("codeVerifier")
                  .apply { isAccessible = true }
              // get(null) reads a static field. A value that is not a String turns into null
              // through as?.
              field.get(null) as? String
            } catch (error: ReflectiveOperationException) {
              // ReflectiveOperationException covers a missing field and a denied access. Both are
              // logged and handled like a missing verifier.
              Log.e("TelegramAuth", "Could not read Telegram code verifier", error)
              null
            }
          if (codeVerifier == null) {
            Log.w("TelegramAuth", "startLogin produced no code verifier to persist")
          } else {
            // The verifier and its write time go to the "telegram_login_session" file.
            // consumePendingLoginResult reads a different file, "telegram_login".
            context
              .getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)
              .edit()
              .putString("code_verifier", codeVerifier)
              .putLong("written_at_ms", System.currentTimeMillis())
              .apply()
          }
          // The call succeeds with null whether or not a verifier was stored.
          result.success(null)
        } else if (call.method == "consumePendingLoginResult") {
          val context = handler.context.applicationContext
          val prefs = context.getSharedPreferences("telegram_login", Context.MODE_PRIVATE)
          val idToken = prefs.getString("pending_id_token", null)
          val error = prefs.getString("pending_error", null)
          // A default of 0 marks a result with no timestamp, and the check below rejects it.
          val writtenAtMs = prefs.getLong("pending_written_at_ms", 0L)

          result.success(
            if (idToken != null || error != null) {
              // Example: a result written 600_001 ms ago exceeds 10 * 60_000 = 600_000 and yields
              // null. At exactly 600_000 ms the map is still returned.
              val elapsedMs = System.currentTimeMillis() - writtenAtMs
              // The keys are removed before the age check, so each pending result is handed out at
              // most once and a stale one is discarded too.
              prefs.edit().remove("pending_id_token").remove("pending_error").remove("pending_written_at_ms").apply()
              // Results without a timestamp or older than 10 minutes are dropped.
              if (writtenAtMs <= 0L || elapsedMs > 10 * 60_000L) {
                null
              } else {
                // Either entry can be null, since only one of idToken and error has to be present.
                mapOf("idToken" to idToken, "error" to error)
              }
            } else {
              null
            }
          )
        } else {
          // Any other method name on the login channel is reported as not implemented.
          result.notImplemented()
        }
      }
    }
  }

  override fun onUnityAdsTokenReady(token: String?) {
    // Same behaviour for every kind; target and token are passed through unchanged.
    UnityAdsAdapter.b(target as BiddingDataCallback?, token)
  }

  override fun run() {
    when (kind) {
      // Kind 0 closes the stream. Every other kind treats target as a RequestCallbackDispatcher.
      0 -> (target as StreamHandle).close()
      else -> {
        val dispatcher = target as RequestCallbackDispatcher
        val request = dispatcher.request
        // compareAndSet lets only one caller move the state from 1 to 4. onResponseStarted
        // therefore runs at most once, and never when the request is in another state.
        if (request.state.compareAndSet(1, 4)) {
          val responseInfo = request.responseInfo
          dispatcher.callback.onResponseStarted(request, responseInfo)
        }
      }
    }
  }

  /**
   * Same behaviour for every kind; target may be null because the cast is nullable.
   */
  override fun then(task: Task<Any?>): Any? =
    RecaptchaAppCheckProvider.a(target as RecaptchaAppCheckProvider?, task)

  /**
   * listener receives the event and target is the payload. For kind 13 the metadata
   * is read from the player when the call runs.
   */
  override fun invoke(listener: Any?) {
    // Kinds 9 to 15 notify a PlayerListener and kinds 17 to 19 update a MetricsListener. Kind 9
    // passes the metadata captured in target, while kind 13 reads the player's current metadata.
    when (kind) {
      9 -> (listener as PlayerListener).onMediaMetadataChanged(
        target as MediaInfo?
      )
      10 -> (listener as PlayerListener).onAudioAttributesChanged(
        target as AudioAttrs?
      )
      11 -> (listener as PlayerListener).onTrackSelectionParametersChanged(
        target as TrackSelectionParams?
      )
      12 -> (listener as PlayerListener).onCues(
        target as CueGroupData?
      )
      13 -> (listener as PlayerListener).onMediaMetadataChanged(
        (target as PlayerHandle).player.mediaMetadata
      )
      14 -> (listener as PlayerListener).onMetadata(
        target as MetadataEntries?
      )
      15 -> (listener as PlayerListener).onCues(
        target as ImmutableList<*>?
      )
      // A later call replaces any error stored before.
      17 -> (listener as MetricsListener).pendingPlayerError = target as PlaybackError?
      18 -> {
        val metricsListener = listener as MetricsListener
        val counters = target as DecoderStats
        // The counts are added, not assigned. Example: 2 dropped and 100 rendered already, with a
        // DecoderStats of 3 and 120, gives 5 and 220.
        metricsListener.droppedFrames += counters.droppedBufferCount
        metricsListener.playedFrames += counters.renderedOutputBufferCount
      }
      // Only the data type of the failed load is recorded; a later call overwrites it.
      19 -> (listener as MetricsListener).ioErrorType = (target as LoadData).dataType
      else -> listener as MetricsListener
    }
  }
}
