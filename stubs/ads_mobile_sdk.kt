// Stand-in for the Google Mobile Ads SDK's internals (obfuscated package ads_mobile_sdk), written from
// the app's callers: the SDK component and its provider factories, init, banner and web-view state,
// native-ad parts, tracing, results and errors, flags and services, the SDK's coroutine bodies, the
// open-measurement session context and the signal collector. It talks to no ad server.

package ads_mobile_sdk

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.galranex.AdPresenter
import common.AdComponent
import java.io.Closeable
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.json.JSONArray
import org.json.JSONObject

enum class p6_2 { HTML, JAVASCRIPT }

// ---- component and init ----

/** The process-wide component holder (b, also its lock) and the WebView-setup-once flag. */
object ru0 {
    @JvmField val b = Holder()
    @JvmField val d = AtomicBoolean()
    @JvmStatic fun a(): Any? = b.a
    class Holder { @JvmField var a: Any? = null }
}

/** The SDK component: providers of its services, each made once on first get(). */
class sb0 {
    @JvmField val E = single { g0_2() }
    @JvmField val d = single { i41() }
    @JvmField val a1 = single { cu2() }
    @JvmField val T2 = single { rf1(d.get() as i41) }
    /** The context ad views are built on: the main thread. */
    @JvmField val w = single { Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher() }
    @JvmField var A1: Supplier<Any?>? = null; @JvmField var A2: Supplier<Any?>? = null; @JvmField var A3: Supplier<Any?>? = null
    @JvmField var B3: Supplier<Any?>? = null; @JvmField var C: Supplier<Any?>? = null; @JvmField var C3: Supplier<Any?>? = null
    @JvmField var D0: Supplier<Any?>? = null; @JvmField var F: Supplier<Any?>? = null; @JvmField var F0: Supplier<Any?>? = null
    @JvmField var G: Supplier<Any?>? = null; @JvmField var G0: Supplier<Any?>? = null; @JvmField var H: Supplier<Any?>? = null
    @JvmField var I1: Supplier<Any?>? = null; @JvmField var K: Supplier<Any?>? = null; @JvmField var K1: Supplier<Any?>? = null
    @JvmField var M1: Supplier<Any?>? = null; @JvmField var O1: Supplier<Any?>? = null; @JvmField var Q1: Supplier<Any?>? = null
    @JvmField var R: Supplier<Any?>? = null; @JvmField var S: Supplier<Any?>? = null; @JvmField var T1: Supplier<Any?>? = null
    @JvmField var V1: Supplier<Any?>? = null; @JvmField var a0: Supplier<Any?>? = null; @JvmField var a3: Supplier<Any?>? = null
    @JvmField var f: Supplier<Any?>? = null; @JvmField var f2: Supplier<Any?>? = null; @JvmField var g1: Supplier<Any?>? = null
    @JvmField var h: Supplier<Any?>? = null; @JvmField var h3: Supplier<Any?>? = null; @JvmField var i3: Supplier<Any?>? = null
    @JvmField var j3: Supplier<Any?>? = null; @JvmField var k3: Supplier<Any?>? = null; @JvmField var l3: Supplier<Any?>? = null
    @JvmField var m3: Supplier<Any?>? = null; @JvmField var n3: Supplier<Any?>? = null; @JvmField var o0: Supplier<Any?>? = null
    @JvmField var o3: Supplier<Any?>? = null; @JvmField var p3: Supplier<Any?>? = null; @JvmField var q2: Supplier<Any?>? = null
    @JvmField var q3: Supplier<Any?>? = null; @JvmField var r3: Supplier<Any?>? = null; @JvmField var s1: Supplier<Any?>? = null
    @JvmField var s3: Supplier<Any?>? = null; @JvmField var t: Supplier<Any?>? = null; @JvmField var t2: Supplier<Any?>? = null
    @JvmField var t3: Supplier<Any?>? = null; @JvmField var u: Supplier<Any?>? = null; @JvmField var u3: Supplier<Any?>? = null
    @JvmField var v0: Supplier<Any?>? = null; @JvmField var v1: Supplier<Any?>? = null; @JvmField var v3: Supplier<Any?>? = null
    @JvmField var w2: Supplier<Any?>? = null; @JvmField var w3: Supplier<Any?>? = null; @JvmField var x: Supplier<Any?>? = null
    @JvmField var x3: Supplier<Any?>? = null; @JvmField var y1: Supplier<Any?>? = null; @JvmField var y2: Supplier<Any?>? = null
    @JvmField var y3: Supplier<Any?>? = null; @JvmField var z3: Supplier<Any?>? = null

    private companion object {
        fun single(make: () -> Any?): Supplier<Any?> { val value = lazy(make); return Supplier { value.value } }
    }
}

/** Activity lifecycle tracker: keeps the activity and event last reported. */
class g0_2 : ActivityTracker() {
    @JvmField var c: s_2? = null
    fun a(activity: Activity, event: s_2) { a = activity; c = event }
}

enum class s_2 { CREATED }

/** Holds the initialization config. */
class i41 { @JvmField var a: I5.InitializationConfig? = null }

/** Holds the request configuration (c, through the delegate a). */
class cu2 {
    @JvmField val a: ReadWriteProperty<Any?, Any?> = Delegates.observable(null) { _, _, _ -> }
    val c by a
    companion object { @JvmField val b_4: Array<KProperty<*>> = arrayOf(cu2::c) }
}

/** Initialisation: gives the stored config as its status. */
class rf1(private val config: i41) { fun a(): Any? = config.a }

object qw { @JvmField val k = Any() }

/** Names the threads it makes. */
class tf3(private val name: String) : ThreadFactory { override fun newThread(r: Runnable) = Thread(r, name) }

// ---- banner ----

/** An ad with its response info (b(): the ad source name). */
open class ov(private val source: String?) {
    fun a(): ov = this
    fun getResponseInfo() = ResponseInfo(source)
    class ResponseInfo(private val source: String?) { fun b(): String? = source }
}

/** A loaded banner: its holder and its view c. */
class tl(private val holder: td1, @JvmField val c: View) : ov(holder.s), G5.c_2 { fun b() = holder }

/** An ad holder: the ad's view m, its aspect ratio (l()) and its source name s. */
class td1(@JvmField val m: View, private val ratio: Float? = null, @JvmField val s: String? = null) { fun l() = ratio }

object xu0 { @JvmStatic fun c(message: String, error: Throwable?) { Log.w("Ads", message, error) } }

// ---- ad web view ----

class cy0(context: Context) : WebView(context) {
    private val state = ry0()
    @JvmField var p: app.galranex.BannerAdListener? = null
    @JvmField var q: gp3? = null
    fun b() = state
}

/** Ad web view state; o and p are the delegates of the muted flag (u) and the ad size (v). */
class ry0 {
    @JvmField var q: hr1? = null
    @JvmField var r: wr3? = null
    @JvmField val o: ReadWriteProperty<Any?, Boolean> = Delegates.observable(false) { _, _, _ -> }
    @JvmField val p: ReadWriteProperty<Any?, z2_2?> = Delegates.observable(null) { _, _, _ -> }
    val u by o
    val v by p
    companion object { @JvmField val w: Array<KProperty<*>> = arrayOf(ry0::q, ry0::r, ry0::q, ry0::u, ry0::v) }
}

class hr1
class wr3
class gp3
class z2_2
class xv(@JvmField val u: Boolean)

/** Validator overlay state. */
class h33 { @JvmField val c = State(); class State { @JvmField val h = AtomicBoolean() } }

/** Window managers: the SDK's (b.a) and the tracked ad view's (c, a zt1). */
class k01(@JvmField val b: Windows, @JvmField val c: Supplier<Any?>) { class Windows(@JvmField val a: Supplier<Any?>) }

class zt1(@JvmField val c: WeakReference<app.galranex.TrackedAdView?>)

// ---- full screen ----

class ph0 {
    @JvmField var m: Callback? = null
    @JvmField var n: RewardListener? = null
    fun a(): Callback? = m
    interface Callback {
        fun onAdFailedToShowFullScreenContent(error: H5.s_2) {}
        fun onAdPaid(value: H5.l_2) {}
    }
    fun interface RewardListener { fun onUserEarnedReward(reward: P5.a_2) }
}

// ---- native ad ----

/** A native ad: JSON h, state c, flags d, scope b, media e. a(view) is true when video content takes the view. */
class iw1(@JvmField val b: CoroutineScope, @JvmField val d: qr0, @JvmField val h: JsonObject? = null) {
    @JvmField val c = State()
    @JvmField val e = Media()
    fun a(view: ViewGroup): Boolean = c.j != null
    class State { @JvmField var t: View? = null; @JvmField var u: H5.b_2? = null; @JvmField var h: Icon? = null; @JvmField var j: Video? = null }
    class Icon(@JvmField val g: H5.b_2, @JvmField val a: Drawable? = null)
    class Video { @JvmField var u: Any? = null }
    class Media { @JvmField val a = Images() }
    class Images { @JvmField var f: Image? = null }
    class Image(@JvmField val a: Drawable?)
    companion object { @JvmField val i = ImageView.ScaleType.CENTER_INSIDE }
}

/** A native ad view: its root, its asset views by id and its media scale type. */
class ew1(private val root: ViewGroup, private val scale: ImageView.ScaleType? = null) : app.galranex.TrackedAdView {
    private val assets = HashMap<String, View>()
    fun a(view: View, id: String) { assets[id] = view }
    fun b(id: String): View? = assets[id]
    fun c(): View? = root
    fun d(): ViewGroup? = root
    fun e() = scale
}

/** The AdChoices icon. */
class t61(context: Context, icon: iw1.Icon, params: RelativeLayout.LayoutParams) : ImageView(context) {
    init { layoutParams = params; setImageDrawable(icon.a) }
}

/** A presentation: attribution payload x (once), y. */
class uo2(@JvmField val y: Any?) { @JvmField var x: Any? = null }

class bt2(@JvmField val a: td1, @JvmField val b: Any?, @JvmField val c: uo2)

/** The SDK's own coroutine context element. */
class rh3 : AbstractCoroutineContextElement(b) {
    companion object { @JvmField val b = object : CoroutineContext.Key<rh3> {} }
}

class nj3 { @JvmField var b: Context? = null; fun a(context: Context) { b = context } }

/** Rows for a table; a(j, db) writes them. */
class j42(@JvmField val b: String, @JvmField val c: List<ContentValues>) {
    companion object { @JvmStatic fun a(data: j42, db: SQLiteDatabase) { for (row in data.c) db.insertOrThrow(data.b, null, row) } }
}

class it1 { @JvmField var v = "" }

/** OMID ad session: a() finishes it, once. */
class q6_2 { @JvmField var b = false; fun a() { check(!b) { "Session already finished" }; b = true } }

/** Case 0: finish the session a. */
class h52(private val a: Any, private val k: Int) : () -> Any? {
    override fun invoke(): Any? = when (k) { 0 -> (a as q6_2).a(); else -> throw IllegalArgumentException("$k") }
}

class b82(@JvmField val f: Frame) { class Frame(@JvmField val f: Tracker); fun interface Tracker { fun a(name: String, error: Exception) } }

/** A view g() shown in context a; a(context) shows it again in a new container there. */
class v82(@JvmField val a: Context, private val view: View, @JvmField val M: ActivityTracker) {
    fun g(): View = view
    fun a(context: Context): Any? = FrameLayout(context).apply { addView(view) }
}

/** A file cache: b(name) gives the file for a plain name, null for names with a path. */
class ae2(dir: File) {
    @JvmField val b_4 = Cache(dir)
    class Cache(@JvmField val a: File) {
        @JvmField var b = false
        fun b(name: String): File? = if (name.isEmpty() || name == "." || name == ".." || '/' in name || '\\' in name) null else File(a, name)
    }
}

// ---- tracing, results, errors ----

/** Traces: b() holds this thread's current trace; a trace opened under it becomes its child. */
object hh3 {
    private val current = ThreadLocal.withInitial { Current() }
    class Current { @JvmField var a: Trace? = null }
    @JvmStatic fun b(): Current = current.get()
    @JvmStatic fun a(): Trace = b().a!!
    @JvmStatic fun a(name: fw0, attributes: Map<String, Any?>, child: Boolean): Trace = Trace(name, attributes, if (child) b().a else null)

    /** b marks the failure, a records an error, t is a custom attribute; close restores the parent. */
    class Trace(@JvmField val name: fw0, @JvmField val attributes: Map<String, Any?>, @JvmField val parent: Trace?) : Closeable {
        @JvmField val children = ArrayList<Trace>()
        @JvmField val errors = ArrayList<Throwable>()
        @JvmField var failure: Throwable? = null
        @JvmField var t: Any? = null
        init { parent?.children?.add(this); b().a = this }
        fun e() = this
        fun a(error: Throwable) { errors += error }
        fun b(error: Throwable) { failure = error }
        override fun close() { b().a = parent }
    }
}

/** Root traces: kept by their creator. */
object ux2 {
    @JvmStatic fun a(creator: MutableList<hh3.Trace>, name: fw0, attributes: Map<String, Any?>, extras: kh3): hh3.Trace =
        hh3.Trace(name, attributes, null).also { creator += it }
}

class kh3(@JvmField val a: eq2, @JvmField val b: ih1, @JvmField val c: dt2, @JvmField val d: s8)
class eq2
class ih1
class dt2
class s8

enum class fw0 { CUI_NAME_PERSISTENT_CACHE_FILE_DELETE, CUI_NAME_WEBVIEW_USER_AGENT, CUI_NAME_SIGNAL }

/** An error result. */
open class av0(@JvmField val a: String, @JvmField val b: ae1) : app.galranex.SignalValue
class ev0<T>(message: String, code: ae1) : av0(message, code)
class hv0<T>(@JvmField val a: T) : app.galranex.SignalValue
enum class ae1 { INTERNAL_ERROR }

object xh3 {
    @JvmStatic fun a(result: av0, verbose: Boolean) = a(Log.ERROR, "${result.b}: ${result.a}", null)
    @JvmStatic fun a(priority: Int, message: String, error: Throwable?) {
        Log.println(priority, "Ads", if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }
}

/** SDK exceptions: timeout (uw0), cancellation (ou0), internal (tu0). */
open class mv0(cause: Throwable? = null) : Exception(cause)
class uw0(cause: Throwable) : mv0(cause)
class ou0(cause: Throwable) : mv0(cause)
class tu0(cause: Throwable) : mv0(cause)

// ---- InitTask ----

class c63(@JvmField val a: CoroutineScope)
class eg1(@JvmField val a: O5.l_2)
class on2 { @JvmField var b: eg1? = null; fun a(failure: eg1) { b = failure } }
class sp2 { @JvmField var b: eg1? = null; fun a(failure: eg1) { b = failure } }

/** An adapter listener a with its result mapper b. */
class ge1(@JvmField val a: Any, @JvmField val b: Any)

/** Ad loaders: each keeps the listener it is given. */
class fq2 { @JvmField var b: ge1? = null; fun a(listener: ge1) { b = listener } }
class hq2 { @JvmField var b: ge1? = null; fun a(listener: ge1) { b = listener } }
class yo2 { @JvmField var b: ge1? = null; fun a(listener: ge1) { b = listener } }
class jp2 { @JvmField var b: ge1? = null; fun a(listener: ge1) { b = listener } }
class lp2 { @JvmField var b: ge1? = null; fun a(listener: ge1) { b = listener } }

/** Interstitial result mappers. */
class uo private constructor() { companion object { @JvmField val `a$1` = uo(); @JvmField val `a$3` = uo() } }

/** The user-agent task: context a, root traces f, done signal i, the user agent b once read. */
class im3(@JvmField val a: Context, @JvmField val f: MutableList<hh3.Trace> = ArrayList()) {
    @JvmField val i = Done()
    @JvmField var b: String? = null
    class Done : CountDownLatch(1) { fun X() = countDown() }
}

// ---- coroutine bodies ----

/** Case 6: the media job of native ad a for media view b. The 3-argument form: attribution (a, b). */
class gp(private val a: Any?, private val b: Any?, c: Continuation<*>?, private val k: Int) : suspend (CoroutineScope) -> Any? {
    constructor(c: Continuation<*>?, a: Any?, b: Any?) : this(a, b, c, 0)
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}

/** Case 4: the banner wrapper of holder a; 14: WebView start-up with context a; 11: attribution a. */
class nz(private val a: Any?, c: Continuation<*>?, private val k: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (k) {
        4 -> (a as td1).let { fv2(it.m.context, it.l()).apply { addView(it.m) } }
        14 -> WebSettings.getDefaultUserAgent(a as Context)
        else -> Unit
    }
}

/** Case 1: the presentation job of a. */
class eo2(private val a: uo2, c: Continuation<*>?, k: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}

/** Case 1: initialise, then tell the listener. */
class cf1(private val a: rf1, private val b: com.ironsource.adapters.admob.b_2, c: Continuation<*>?, k: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? { b.onInitializationComplete(a.a()); return Unit }
}

/** 2 arguments: runs the wrapped body a. Case 3: owner a's task for message b. */
class zj(private val a: Any?, private val b: Any?, c: Continuation<*>?, private val k: Int) : suspend (CoroutineScope) -> Any? {
    constructor(block: Any?, c: Continuation<*>?) : this(block, null, c, 0)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (k == 0) (a as suspend CoroutineScope.() -> Any?).invoke(scope) else Unit
}

/** Case 1: keep the user agent b on task a. */
class g42(private val a: im3, private val b: String, c: Continuation<*>?, k: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? { a.b = b; return Unit }
}

class ea0(variant: Int) : AdComponent {
    var a0: Any? = null; var b: Any? = null; var c: Any? = null; var c0: Any? = null; var d: Any? = null; var d0: Any? = null; var e: Any? = null; var e0: Any? = null; var f: Any? = null; var f0: Any? = null
    var g: Any? = null; var g0: Any? = null; var h: Any? = null; var h0: Any? = null; var i: Any? = null; var i0: Any? = null; var j: Any? = null; var j0: Any? = null; var k: Any? = null; var k0: Any? = null
    var l: Any? = null; var m: Any? = null; var m0: Any? = null; var n: Any? = null; var o: Any? = null; var p: Any? = null; var r: Any? = null; var s: Any? = null; var t: Any? = null; var u: Any? = null
    var v: Any? = null; var w: Any? = null; var x: Any? = null; var y: Any? = null; var z: Any? = null
    @JvmField var A: Any? = null; @JvmField var B: Any? = null; @JvmField var C: Any? = null; @JvmField var D: Any? = null; @JvmField var E: Any? = null; @JvmField var F: Any? = null; @JvmField var G: Any? = null; @JvmField var H: Any? = null
    @JvmField var I: Any? = null; @JvmField var J: Any? = null; @JvmField var K: Any? = null; @JvmField var L: Any? = null; @JvmField var M: Any? = null; @JvmField var N: Any? = null; @JvmField var O: Any? = null; @JvmField var P: Any? = null
    @JvmField var Q: Any? = null; @JvmField var R: Any? = null; @JvmField var T: Any? = null; @JvmField var U: Any? = null; @JvmField var V: Any? = null; @JvmField var W: Any? = null; @JvmField var X: Any? = null; @JvmField var Y: Any? = null
    @JvmField var Z: Any? = null
}
class md0 : AdComponent {
    var a0: Any? = null; var b: Any? = null; var b0: Any? = null; var c: Any? = null; var d: Any? = null; var d0: Any? = null; var e: Any? = null; var e0: Any? = null; var f: Any? = null; var f0: Any? = null
    var g: Any? = null; var g0: Any? = null; var h: Any? = null; var h0: Any? = null; var i: Any? = null; var i0: Any? = null; var j: Any? = null; var j0: Any? = null; var k: Any? = null; var k0: Any? = null
    var l: Any? = null; var l0: Any? = null; var m: Any? = null; var m0: Any? = null; var n: Any? = null; var n0: Any? = null; var o: Any? = null; var o0: Any? = null; var p: Any? = null; var q: Any? = null
    var s: Any? = null; var t: Any? = null; var u: Any? = null; var v: Any? = null; var w: Any? = null; var x: Any? = null; var y: Any? = null; var z: Any? = null
    @JvmField var A: Any? = null; @JvmField var B: Any? = null; @JvmField var C: Any? = null; @JvmField var D: Any? = null; @JvmField var E: Any? = null; @JvmField var F: Any? = null; @JvmField var G: Any? = null; @JvmField var H: Any? = null
    @JvmField var I: Any? = null; @JvmField var J: Any? = null; @JvmField var K: Any? = null; @JvmField var L: Any? = null; @JvmField var M: Any? = null; @JvmField var N: Any? = null; @JvmField var O: Any? = null; @JvmField var P: Any? = null
    @JvmField var Q: Any? = null; @JvmField var R: Any? = null; @JvmField var S: Any? = null; @JvmField var U: Any? = null; @JvmField var V: Any? = null; @JvmField var W: Any? = null; @JvmField var X: Any? = null; @JvmField var Y: Any? = null
    @JvmField var Z: Any? = null
}

class ob1(@JvmField val instance: Any?) { companion object { @JvmStatic fun a(instance: Any?) = ob1(instance) } }
class h93(@JvmField val provider: Any?) { companion object { @JvmStatic fun a(provider: Any?) = h93(provider) } }
class nj0(vararg val deps: Any?)
class n90(vararg val deps: Any?)
class fn1(vararg val deps: Any?)
class b_2(vararg val deps: Any?)
class ux(vararg val deps: Any?)
class cw(vararg val deps: Any?)
class e6_2(vararg val deps: Any?)
class o8_2(vararg val deps: Any?)
class b7_2(vararg val deps: Any?)
class rh(vararg val deps: Any?)
class gw(vararg val deps: Any?)
class da(vararg val deps: Any?)
class z10(vararg val deps: Any?)
class bc(vararg val deps: Any?)
class fh(vararg val deps: Any?)
class v3_2(vararg val deps: Any?)
class am(vararg val deps: Any?)
class s3_2(vararg val deps: Any?)
class az1(vararg val deps: Any?)
class bt(vararg val deps: Any?)
class z0_2(vararg val deps: Any?)
class b23(vararg val deps: Any?)
class g8_2(vararg val deps: Any?)
class h0_2(vararg val deps: Any?)
class np(vararg val deps: Any?)
class hl(vararg val deps: Any?)
class bu2(vararg val deps: Any?)
class xh(vararg val deps: Any?)
class ym(vararg val deps: Any?)

/** Flag value types, passed to qr0.a. */
class ao private constructor() {
    companion object {
        @JvmField val `a$7` = ao()
        @JvmField val `a$8` = ao()
        @JvmField val `a$13` = ao()
        @JvmField val `a$17` = ao()
        @JvmField val `a$19` = ao()
        @JvmField val `a$29` = ao()
    }
}

/** Flag store: a flag's stored value, else the default given. */
class qr0(@JvmField val flags: Map<String, Any?> = emptyMap()) {
    fun a(type: ao, key: String, default: Any?): Any? = if (flags.containsKey(key)) flags[key] else default
    companion object {
        /** Default device-memory tier at or below which the Cronet fallback is used. */
        @JvmField val B: Int = 2
        /** Default signal-source timeouts, keyed by signal number as a string (empty until set). */
        @JvmField val C = JsonObject()
    }
}

/** HTTP client choice: flags and the current request's extras. */
class c21(@JvmField val a: qr0, @JvmField val d: RequestSource) {
    class Request(@JvmField val d: Bundle?)
    fun interface RequestSource { fun a(): Request? }
}

class ep3(@JvmField val e: qr0)

class wh0(private val number: Int) { fun getNumber(): Int = number }

/** Cronet provider: flags, the device-tier manager, and the suspend call it was last given. */
class p30(@JvmField val b_4: qr0?, @JvmField val g: TierManager?, @JvmField val m: Any?, @JvmField val o: Any?) {
    class TierManager(tier: wh0) {
        var initialized = false
        @JvmField val b = Supplier { tier }
        fun b() { initialized = true }
    }
    val calls = ArrayList<Triple<Any?, Any?, Long>>()
    fun a(m: Any?, o: Any?, value: Long) { calls.add(Triple(m, o, value)) }
}

class ki(@JvmField val a: Context)
class s01(@JvmField val a: Context)

class ks0 {
    @JvmField var G: Container? = null
    class Container(@JvmField val a: Any?)
}

enum class ev { CLOSE_BUTTON }

class mt0 { val shown = ArrayList<ev>(); fun a(e: ev) { shown.add(e) } }

class n53(@JvmField val params: String, @JvmField val errors: List<String>?)

class uq
class ns
class xt

class p22 { val calls = ArrayList<Long>(); fun a(value: Long, b: Any?, c: Any?, flag: Boolean) { calls.add(value) } }

class sv1(@JvmField val c: Timer) { class Timer { val values = ArrayList<Long>(); fun e(value: Long) { values.add(value) } } }

/** Auction type of a mediation waterfall. */
enum class ak2 { UNKNOWN, FIFO, ECPM }

/** Ad formats. */
enum class u8_2 { BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN }

/** Signal types. */
enum class lq { UNKNOWN, COLLECTED_BIDDING_SIGNAL }

/** JSON to map conversion: nested objects become maps, arrays lists, JSON null null. */
object v62 {
    @JvmStatic
    fun a(json: JSONObject): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) map[key] = b(json.get(key))
        return map
    }

    private fun b(v: Any?): Any? = when (v) {
        JSONObject.NULL -> null
        is JSONObject -> a(v)
        is JSONArray -> List(v.length()) { b(v.get(it)) }
        else -> v
    }
}

/** Arguments of an OMID attestation request; b_5.a holds the application context once the SDK component is made. */
class e7_2(@JvmField val a: Map<String, Any?>) {
    object b_5 {
        @JvmField
        var a: Any? = null
    }
}

/** Frame that wraps a banner view, with the ad's aspect ratio (width / height). */
class fv2(context: Context, @JvmField val a: Float?) : FrameLayout(context)

/** Typed reads of ad-response JSON, with a default when the key is missing or of another type. */
object bw2 {
    @JvmStatic
    fun a(json: JsonObject, key: String, default: String): String = try { json.get(key).asString ?: default } catch (e: Exception) { default }

    @JvmStatic
    fun a(json: JsonObject, key: String, default: Int): Int = try { json.get(key).asInt } catch (e: Exception) { default }

    @JvmStatic
    fun a(json: JsonObject, key: String, default: Boolean): Boolean = try { json.get(key).asBoolean } catch (e: Exception) { default }

    @JvmStatic
    fun e(json: JsonObject, key: String): JsonArray? = try { json.get(key).asJsonArray } catch (e: Exception) { null }
}

/** Reward item: type and amount. */
data class cw2(@JvmField val a: String, @JvmField val b: Int)

/** Click protection config; the no-arg form is protection off. */
data class fz2(
    @JvmField val a: String = "",
    @JvmField val b: String = "",
    @JvmField val c: Boolean = false,
    @JvmField val d: Boolean = false,
    @JvmField val e: List<String> = emptyList(),
)

/** Timeout tiers, in milliseconds. */
enum class i83(@JvmField val a: Long) { MEDIUM(TimeUnit.SECONDS.toMillis(5)) }

/** Build environment of the SDK. */
object vq {
    @JvmField
    var a = wq.PRODUCTION
}

enum class wq { DEVELOPMENT, PRODUCTION }

/** Signal ids (proto enum: number is the wire value). */
enum class lw0(val number: Int) { SIGNAL_UNSPECIFIED(0), SIGNAL_APP_SET_ID(1) }

/** Trace attribute naming the signal being loaded. */
data class e63(@JvmField val a: lw0, @JvmField val b: Int)

/** Kinds whose ordinals AdHelpers.toCode maps to codes. */
enum class av2 { A, B, C, D, E, F, G, H, I, J }

/** Protobuf extension registry. */
open class ul0

/** A loaded mediated full-screen ad. */
interface MediationAd {
    fun showAd(context: Context)
}

/** Base of the full-screen mediation adapters. */
abstract class q61

class ko1 : q61() {
    lateinit var d: MediationAd
    lateinit var e: MediationAd
    lateinit var f: MediationAd
}

class ly2 : q61() {
    lateinit var e: MediationAd
    lateinit var f: MediationAd
    lateinit var g: MediationAd
}

/** The activity in the foreground, as last reported. */
open class ActivityTracker {
    @JvmField
    var a: Context? = null

    fun b(): Context? = a
}

class di1(@JvmField val c: Context, @JvmField val d: ActivityTracker) : AdPresenter
class gh(@JvmField val c: Context, @JvmField val d: ActivityTracker) : AdPresenter
class xi1(@JvmField val c: Context, @JvmField val d: ActivityTracker) : AdPresenter
class yh(@JvmField val c: Context, @JvmField val d: ActivityTracker) : AdPresenter
class ow2(@JvmField val d: Context, @JvmField val e: ActivityTracker) : AdPresenter
class sx2(@JvmField val d: Context, @JvmField val e: ActivityTracker) : AdPresenter

class k43(contributors: Set<*>) {
    class Contributors(@JvmField val a: Set<*>)
    @JvmField val f = Contributors(contributors)
    @JvmField val collected = ArrayList<Map<Any?, Any?>>()
    fun a(params: HashMap<Any?, Any?>) { collected.add(HashMap(params)) }
}
