// Stands in for the consent SDK's internals (com.google.android.gms.internal.consent_sdk): its providers,
// consent information, form loader and forms. There is no server: what it would answer (consent and privacy
// options required or not, a form available or not, a failure) is state a caller sets on the component b_2.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

fun interface i3_2 { fun zzb(): Any? }
interface j3_2 : i3_2
class F2_2(@JvmField val b: Any?) : j3_2 { override fun zzb() = b }
fun interface f_2 { fun a(): Any? }
object H_2 { @JvmStatic fun c(value: Any?): Any = checkNotNull(value) }
class t
class S_2
class g_2
class a_2
class p_2
class n_2
class A_2

class FormError(@JvmField val errorCode: Int, @JvmField val message: String)
fun interface OnConsentFormDismissedListener { fun onConsentFormDismissed(error: FormError?) }
fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

/** Runs the SDK's background work on the calling thread; its listeners are posted to the main thread. */
class E_2 : Executor { override fun execute(command: Runnable) = command.run() }

object F_2 {
    @JvmField val a = Handler(Looper.getMainLooper())
    @JvmField val b: Executor = E_2()
    @JvmStatic fun a() = check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread." }
}

/** The SDK component of one application: its server's answers, its consent information and its form loader. */
class b_2 private constructor(@JvmField val app: Context) {
    @JvmField var consentRequired = false
    @JvmField var privacyOptionsRequired = false
    @JvmField var formAvailable = false
    @JvmField var failure: FormError? = null
    @JvmField val d: Executor = F_2.b
    private val info = a1(this)
    private val loader = o_2(this)
    @JvmField val i = i3_2 { info }
    @JvmField val f = i3_2 { loader }

    companion object {
        private var last: b_2? = null
        @JvmStatic @Synchronized fun x(context: Context): b_2 {
            val app = context.applicationContext
            return last?.takeIf { it.app === app } ?: b_2(app).also { last = it }
        }
    }
}

/** Consent information. Consent status: 0 unknown, 1 not required, 2 required, 3 obtained. */
class a1(@JvmField val b: b_2) {
    /** c.c holds the last answer; f.f the times of the requests. */
    class Store { @JvmField val c = AtomicReference<Any?>(); @JvmField val f = AtomicReference<Queue<Any?>>(ConcurrentLinkedQueue()) }
    @JvmField val c = Store()
    @JvmField val f = c
    @JvmField val d = Any()
    @JvmField val e = Any()
    @JvmField var g = false
    @JvmField var h = false
    @JvmField var i: Any? = null
    @JvmField var consentStatus = 0
    @JvmField var privacyOptionsStatus = 1

    /** Privacy options: 1 unknown, 2 not required, 3 required. */
    fun b() = privacyOptionsStatus
    fun c() = synchronized(d) { g }
    fun canRequestAds() = consentStatus == 1 || consentStatus == 3
}

/** Form loader: the loaded form, if any. */
class o_2(@JvmField val a: b_2) {
    @JvmField val b: Executor = a.d
    @JvmField val d = AtomicReference<k_2?>()
}

/** Loads a form into the loader when the server has one. */
class h_2(private val loader: o_2, kind: Int) : Runnable {
    override fun run() = loader.d.set(if (loader.a.formAvailable) k_2() else null)
}

/** A consent form. Nothing renders it: once shown it is closed (consent given) on the main thread. */
class k_2(@JvmField val app: Application? = null, @JvmField val options: t? = null, @JvmField val settings: g_2? = null,
          @JvmField val forms: p_2? = null, @JvmField val n: n_2? = null, @JvmField val impressions: A_2? = null) {
    fun a(activity: Activity, listener: OnConsentFormDismissedListener) {
        F_2.a.post {
            val info = b_2.x(activity).i.zzb() as a1
            if (info.consentStatus == 2) info.consentStatus = 3
            listener.onConsentFormDismissed(null)
        }
    }
}

/** Delivers the form error for [code]: 0 no consent information, 1 no update yet, 2 not required, 3 no form. */
class m(private val listener: OnConsentFormDismissedListener, private val code: Int) : Runnable {
    override fun run() = listener.onConsentFormDismissed(FormError(if (code == 0) 1 else 3, MESSAGES[code]))
    private companion object {
        val MESSAGES = arrayOf("No consent information.", "Consent information is not updated yet.",
            "Privacy options are not required.", "No privacy options form is available.")
    }
}

/** Ends a retry of the consent information update, whichever way it went. */
class D0_2(private val info: a1) : OnConsentInfoUpdateSuccessListener, OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() = done()
    override fun onConsentInfoUpdateFailure(error: FormError) = done()
    private fun done() = synchronized(info.e) { info.h = false }
}
