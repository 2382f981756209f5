/*
 * Suspend lambda whose behaviour is picked by branch, with subject and argument cast to the types
 * that branch expects. Most branches wrap the argument in ge1 or eg1, pass it to a on the subject,
 * then return Unit. Branch 4 reads the default WebView user agent inside a trace and maps each
 * failure to a specific exception type. It always calls subject.i.X() afterwards. On success it
 * passes the result with the scope given as argument to G_2.A, then returns the string.
 */
package ads.init

import H5.I_2

import O5.l_2

import Q5.d_2

import S1.x_2

import ads_mobile_sdk.ao
import ads_mobile_sdk.c63
import ads_mobile_sdk.dt2
import ads_mobile_sdk.eg1
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fq2
import ads_mobile_sdk.fw0
import ads_mobile_sdk.g42
import ads_mobile_sdk.ge1
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hq2
import ads_mobile_sdk.ih1
import ads_mobile_sdk.im3
import ads_mobile_sdk.jp2
import ads_mobile_sdk.kh3
import ads_mobile_sdk.lp2
import ads_mobile_sdk.mv0
import ads_mobile_sdk.on2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.s8
import ads_mobile_sdk.sp2
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uo
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.yo2
import ads_mobile_sdk.zj

import android.webkit.WebSettings

import com.ironsource.adapters.admob.interstitial.AdMobInterstitialAdLoadListener
import com.ironsource.adapters.admob.rewardedvideo.AdMobRewardedVideoAdLoadListener

import g8.G_2

import app.galranex.PassthroughException

import java.util.concurrent.CancellationException

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

class InitTask(
  private val subject: Any?,
  private val argument: Any?,
  private val branch: Int,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? {
    // Any branch value outside 0 to 7 falls into else and is handled as the lp2 case. A subject or
    // argument of the wrong type throws ClassCastException at its cast.
    when (this.branch) {
      0 -> {
        val owner = (this.subject as c63)
        val message = (this.argument as d_2)
        val block = zj(owner, message, null, 3)
        // The zj built just above is nested in a second zj and passed with owner.a; branch 0 then
        // returns Unit.
        G_2.A(
          owner.a, EmptyCoroutineContext,
          zj(block, null),
          2)
      }

      1 -> {
        val message = (this.argument as l_2)
        (this.subject as on2).a(eg1(message))
      }

      2 -> {
        val message = (this.argument as l_2)
        (this.subject as sp2).a(eg1(message))
      }

      // Branches 3, 5, 7 and else share one shape: a listener wrapped in ge1 with a fixed second
      // value. Only the subject type and that value differ.
      3 -> {
        (this.subject as fq2).a(ge1((this.argument as AdMobRewardedVideoAdLoadListener), ao.`a$8`))
      }

      4 -> {
        val userAgent =
          try {
            val task = (this.subject as im3)
            val creator = task.f
            val name = fw0.CUI_NAME_WEBVIEW_USER_AGENT
            val attributes = emptyMap<String, Any?>()
            val extras = kh3(eq2(), ih1(), dt2(), s8())
            // Use the root trace creator unless a current trace is present
            val trace =
              if (hh3.b().a == null) {
                ux2.a(creator, name, attributes, extras)
              } else {
                // The trace is obtained from hh3.a with the same name and attributes and the flag
                // true; task.f and the kh3 extras go unused here.
                hh3.a(name, attributes, true)
              }
            // use closes the trace on both normal and exceptional exit, after the catch block has
            // reported the failure.
            trace.use {
              try {
                // task.a is the Context passed to getDefaultUserAgent, and the returned string
                // becomes userAgent.
                WebSettings.getDefaultUserAgent(task.a)
              } catch (e: Throwable) {
                trace.b(e)
                // PassthroughException is rethrown after trace.b but before trace.a. Every other
                // throwable also reaches trace.a.
                if (e is PassthroughException) {
                  throw e
                }
                trace.a(e)
                // Timeouts and CancellationException are wrapped in distinct types, mv0 passes through
                // unchanged, and anything else becomes tu0.
                if (e is TimeoutCancellationException) {
                  // Must be checked before CancellationException, since
                  // TimeoutCancellationException is a subclass of it and would otherwise become
                  // ou0.
                  throw uw0(e)
                }
                if (e is CancellationException) {
                  throw ou0(e)
                }
                if (e is mv0) {
                  throw e
                }
                throw tu0(e)
              }
            }
          } finally {
            (this.subject as im3).i.X()
          }

        // Reached only when the read succeeded; on failure the exception has already left invoke,
        // though the finally call to X still ran.
        G_2.A(
          (this.argument as CoroutineScope),
          EmptyCoroutineContext,
          zj(g42((this.subject as im3), userAgent, null, 1), null),
          2)
        // The only branch that returns something other than Unit.
        return userAgent
      }

      5 -> {
        (this.subject as hq2).a(ge1((this.argument as AdMobRewardedVideoAdLoadListener), ao.`a$13`))
      }

      // Unlike the listener branches, the value paired with the argument in ge1 is a new I_2(2,
      // null) on each call.
      6 -> {
        (this.subject as yo2).a(ge1((this.argument as x_2), I_2(2, null)))
      }

      7 -> {
        (this.subject as jp2).a(ge1((this.argument as AdMobInterstitialAdLoadListener), uo.`a$1`))
      }

      else -> {
        (this.subject as lp2).a(ge1((this.argument as AdMobInterstitialAdLoadListener), uo.`a$3`))
      }
    }
    return Unit
  }
}
