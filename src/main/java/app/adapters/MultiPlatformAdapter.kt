/*
 * Gathers many unrelated single-method interface implementations behind one class, so that one
 * object can fill many roles: subtitle decoding, typefaces, loaders, module version choice, a task
 * continuation, a clock and several listeners that do nothing. The companion holds a shared
 * INSTANCE and static helpers that map integers and names to enum values and finish a Telegram
 * login redirect. The class has no instance fields, so calls need no order; the only shared state
 * is the two companion fields. The three subtitle methods accept the same nine MIME types, so a
 * new format has to be added to all three.
 */
package app.adapters

import app.gartalin.R
import app.galranex.AttestationRunner
import app.galranex.JsMessageListener
import app.galranex.Releasable
import app.galranex.SignalTypeLookup

import app.binder.BinderConverter

import app.bytes.ByteRangeCopier

import app.chunks.ChunkIterator

import app.loading.ConfiguredLoader
import app.loading.LoaderConfig
import app.loading.LoaderFactory
import app.loading.LoaderListener
import app.loading.api.Loader

import app.login.LoginSetup
import app.login.bridge.LoginCallback

import app.media.TrackFormat

import app.messaging.NotificationMessage

import app.modules.ModuleSelectionPolicy
import app.modules.ModuleVersions
import app.modules.result.ModuleSelection

import app.playback.PlaybackStateListener

import app.results.Success

import app.subtitles.CueParser
import app.subtitles.CueParserFactory
import app.subtitles.bitmap.BitmapCueParser
import app.subtitles.dvb.DvbCueParser
import app.subtitles.mp4vtt.Mp4VttCueParser
import app.subtitles.ssa.SsaCueParser
import app.subtitles.subrip.SubripCueParser
import app.subtitles.ttml.TtmlCueParser
import app.subtitles.tx3g.Tx3gCueParser
import app.subtitles.webvtt.WebVttCueParser

import app.support.SharedHandle

import app.timing.ElapsedClock

import app.typography.FontWeightValue
import app.typography.TypefaceFactory

import app.view.RectChangeListener

import ads_mobile_sdk.ak2
import ads_mobile_sdk.e7_2
import ads_mobile_sdk.fv2
import ads_mobile_sdk.lq
import ads_mobile_sdk.nz
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.td1
import ads_mobile_sdk.tl
import ads_mobile_sdk.u8_2
import ads_mobile_sdk.v62

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.play.core.hsdp.protocol.zzg

import java.util.Arrays
import java.util.Locale
import java.util.NoSuchElementException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.telegram.login.TelegramLogin

class MultiPlatformAdapter() : BinderConverter, TypefaceFactory, Continuation<Bundle, Any?>, CueParserFactory, ElapsedClock, ByteRangeCopier, JsMessageListener, SignalTypeLookup, CoroutineContext.Key<CoroutineContext.Element>, Releasable, LoaderFactory, ModuleSelectionPolicy, RectChangeListener, PlaybackStateListener, ChunkIterator, SharedHandle {

    /**
     * Takes one argument, ignores it and calls the no-argument constructor.
     */
    constructor(arg: Any?) : this()

    companion object {
        // Created when the companion is initialised; since the class keeps no fields, this one
        // object can serve every interface.
        @JvmField
        val INSTANCE = MultiPlatformAdapter()

        // Starts as null; as a public var, callers can set or clear it at any time.
        @JvmField
        var sharedInstance: MultiPlatformAdapter? = null

        // Maps 0, 1 and 2 to their constants; any other value, such as -1 or 7, falls back to FIFO
        // rather than UNKNOWN.
        @JvmStatic
        fun toAuctionType(i: Int): ak2 {
            return when (i) {
                0 -> ak2.UNKNOWN
                1 -> ak2.FIFO
                2 -> ak2.ECPM
                else -> ak2.FIFO
            }
        }

        @JvmStatic
        fun parseAdFormat(
            name: String
        ): u8_2 {
            // Only the comparison uses the lowercased name, so "APP_OPEN_AD" and "app_open_ad"
            // both give APP_OPEN; any other name reaches valueOf in its original case and throws
            // IllegalArgumentException if no constant has exactly that spelling.
            val lowercaseName = name.lowercase(Locale.ROOT)
            return if (lowercaseName == "app_open_ad") {
                u8_2.valueOf("APP_OPEN")
            } else {
                u8_2.valueOf(name)
            }
        }

        @JvmStatic
        fun handleTelegramRedirect(
            context: Context,
            uri: Uri,
            callback: Function2<String?, String?, Unit>
        ) {
            try {
                // Setup runs before the response is handled; the two callbacks wrap the same
                // caller function and differ only by the 0 and 1 argument.
                LoginSetup.prepare(context)
                TelegramLogin.handleLoginResponse(
                    uri,
                    LoginCallback(context, callback, 0),
                    LoginCallback(context, callback, 1)
                )
            } catch (e: RuntimeException) {
                // On a runtime failure the stored code_verifier and written_at_ms values are
                // removed so that a later attempt does not reuse them, and the callback gets null
                // first with an error message second.
                val prefs = context.getSharedPreferences("telegram_login_session", Context.MODE_PRIVATE)
                prefs.edit().remove("code_verifier").remove("written_at_ms").apply()
                Log.e("TelegramAuth", "Telegram handleLoginResponse threw for redirect", e)
                callback.invoke(null, "Telegram login could not be completed")
            }
        }

        @JvmStatic
        fun isTelegramLoginRedirect(uri: Uri): Boolean {
            // All three checks must pass; a null host fails through the == true comparison, and a
            // path such as "/tglogin/" does not match.
            return uri.scheme == "https" && uri.host?.endsWith("-login.tg.dev") == true && uri.path == "/tglogin"
        }
    }

    override fun getInterfaceName() = "omidJsAttestationListener"

    override fun onJsMessage(command: String, json: JSONObject) {
        // Only the attest command is handled; every other command is ignored.
        if ("attest" == command) {
            // A missing mechanism, version or attestationArgs key makes a JSON getter throw, and
            // the catch below logs it instead of letting it propagate.
            try {
                val mechanism = json.getString("mechanism")
                val version = json.getString("version")
                // The version string is added to the map built from attestationArgs before the
                // request is made.
                val map = v62.a(json.getJSONObject("attestationArgs")).apply {
                    put("version", version)
                }
                AttestationRunner.requestAttestation(
                    (e7_2.b_5.a as Context).applicationContext,
                    mechanism,
                    e7_2(map)
                )
            } catch (e: Exception) {
                Log.e("OMIDLIB", "Error processing attestation request", e)
            }
        }
    }

    /**
     * Has nothing to free, so it does nothing.
     */
    override fun release() {
    }

    /**
     * Throws NoSuchElementException on every call and never returns a value.
     */
    override fun throwUnsupportedLong(): Long {
        throw NoSuchElementException()
    }

    /**
     * Counts time since boot, including deep sleep, so wall-clock changes do not make values go
     * back.
     */
    override fun elapsedRealtimeMillis(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * True for exactly the nine types that getSubtitleType and createSubtitleDecoder accept, so
     * checking here first avoids their IllegalArgumentException; a null MIME type gives false.
     */
    override fun isTextSubtitleMime(format: TrackFormat): Boolean {
        val mimeType = format.mimeType
        return mimeType == "text/x-ssa" || mimeType == "text/vtt" || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" || mimeType == "application/vobsub" || mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // The cast throws ClassCastException for any other Preference type.
        val listPreference = preference as ListPreference
        // A null or empty entry shows the not_set string instead.
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            listPreference.entry
        }
    }

    override fun resolveTypeface(fontWeight: FontWeightValue, fontStyle: Int): Typeface? {
        // Normal weight with style 0 returns the default typeface at once.
        if (fontStyle == 0 && fontWeight == FontWeightValue.NORMAL) {
            return Typeface.DEFAULT
        }
        // Any weight at or above bold counts as bold, and only style 1 counts as italic; bold with
        // style 1 gives BOLD_ITALIC, while a lighter weight with style 2 gives NORMAL.
        val isBold = fontWeight.weight >= FontWeightValue.BOLD.weight
        val isItalic = fontStyle == 1
        val style = when {
            isItalic && isBold -> Typeface.BOLD_ITALIC
            isBold -> Typeface.BOLD
            isItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return Typeface.defaultFromStyle(style)
    }

    override fun createLoader(config: LoaderConfig, listener: LoaderListener): Loader {
        // Each call creates a new loader tied to the given listener.
        return ConfiguredLoader(config, listener)
    }

    override fun throwUnsupportedPosition(): Long {
        throw NoSuchElementException()
    }

    override fun createEmptyLoader(): Loader {
        // Uses the default config with no listener attached.
        return ConfiguredLoader(LoaderConfig.DEFAULT, null)
    }

    override fun copyRange(bytes: ByteArray, from: Int, length: Int): ByteArray {
        // Copies length bytes starting at from. Past the end the result is zero-padded: 4 bytes,
        // from=2, length=4 gives [b2, b3, 0, 0]. A from beyond the size or a negative length throws.
        return Arrays.copyOfRange(bytes, from, from + length)
    }

    /**
     * Rectangle changes are ignored.
     */
    override fun onRectChanged(i: Int, i2: Int, i3: Int, i4: Int) {
    }

    /**
     * The first four types give 1 and the other five give 2; a null or unlisted type throws.
     */
    override fun getSubtitleType(format: TrackFormat): Int {
        return when (val mimeType: String? = format.mimeType) {
            "text/vtt", "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
            "application/x-mp4-vtt", "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * SSA, tx3g, vobsub and DVB parsers are built from the format's init data, while WebVTT and
     * PGS get fixed arguments.
     */
    override fun createSubtitleDecoder(format: TrackFormat): CueParser {
        return when (val mimeType: String? = format.mimeType) {
            "text/vtt" -> WebVttCueParser(11, 0.toByte())
            "text/x-ssa" -> SsaCueParser(format.initData)
            "application/x-mp4-vtt" -> Mp4VttCueParser(0)
            "application/x-subrip" -> SubripCueParser()
            "application/ttml+xml" -> TtmlCueParser()
            "application/x-quicktime-tx3g" -> Tx3gCueParser(format.initData)
            "application/pgs" -> BitmapCueParser(5)
            "application/vobsub" -> BitmapCueParser(format.initData)
            "application/dvbsubs" -> DvbCueParser(format.initData)
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * Reports that there are no more chunks, so iteration ends at once.
     */
    override fun next(): Boolean {
        return false
    }

    /**
     * Both versions come from the provider, the remote lookup with its flag set to true, and both
     * are stored on the result.
     */
    override fun resolveRemoteVersion(context: Context, moduleName: String, versionProvider: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        result.localVersion = versionProvider.getLocalVersion(context, moduleName)
        result.remoteVersion = versionProvider.getRemoteVersion(context, moduleName, true)

        val localVersion = result.localVersion
        val remoteVersion = result.remoteVersion
        // 0 when both are zero, -1 when local is at least remote, 1 only when remote is strictly
        // greater; local 3 and remote 5 gives 1, while 5 and 5 gives -1.
        result.selection = if (localVersion == 0 && remoteVersion == 0) {
            0
        } else if (localVersion >= remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    suspend fun createAdView(adHolder: td1): Any {
        val adViewContext = (ru0.a() as sb0).w.get() as CoroutineContext
        // On the main thread the holder's view is added straight into a new container; on any
        // other thread the building runs in the context read above, and the call suspends until it
        // finishes.
        val androidView = if (Looper.getMainLooper() == Looper.myLooper()) {
            val adAspectRatio = adHolder.l()
            val adView = adHolder.m
            fv2(adView.context, adAspectRatio).apply {
                this.addView(adView)
            }
        } else {
            // Builds the view on the SDK's own coroutine context when off the main thread.
            @Suppress("UNCHECKED_CAST")
            withContext(adViewContext, nz(adHolder, null, 4) as suspend CoroutineScope.() -> fv2)
        }
        // The result of either branch is paired with the holder and returned as a Success.
        return Success(tl(adHolder, androidView))
    }

    override fun then(task: Task<Bundle>): Any? {
        // task.result throws if the task failed or has not finished; a missing notification_data
        // extra gives null instead of a message.
        val extras = task.result.getParcelable<Intent>("notification_data")
        return extras?.let { NotificationMessage(it) }
    }

    /**
     * Only 1 maps to COLLECTED_BIDDING_SIGNAL; 0 and every other value end as UNKNOWN through the
     * elvis operator.
     */
    override fun toSignalType(i: Int): lq {
        val unknown = lq.UNKNOWN
        return when (i) {
            0 -> unknown
            1 -> lq.COLLECTED_BIDDING_SIGNAL
            else -> null
        } ?: unknown
    }

    /**
     * Playback state changes are ignored.
     */
    override fun onPlaybackStateChanged(i: Int, i2: Int, i3: Int, z: Boolean) {
    }

    override fun toBinderProxy(binder: IBinder): Any {
        return zzg.zzb(binder)
    }
}
