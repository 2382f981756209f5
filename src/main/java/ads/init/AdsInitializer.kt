/*
 * Initializes the ads SDK for an application and returns only after the cf1 block run with the
 * listener has finished. The first call starts a WebView setup coroutine on its own single-thread
 * executor. Later calls reuse a component cached in ru0.b. The initialization config is stored
 * into two objects taken from that component.
 */
package ads.init

import A0.ServiceFactory

import ads_mobile_sdk.cf1
import ads_mobile_sdk.cu2
import ads_mobile_sdk.i41
import ads_mobile_sdk.nz
import ads_mobile_sdk.qw
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.tf3

import android.app.Application
import android.content.Context

import app.galranex.SdkPreloader

import c6.Y_2

import g8.G_2

import I5.InitializationConfig

import com.ironsource.adapters.admob.b_2

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.DurationUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

val lock: Any = Any()

fun initialize(context: Context, initializationConfig: InitializationConfig, listener: b_2) {
  SdkPreloader.a

  val applicationContext = context.applicationContext
  // Checked before any shared state is touched, so a bad context throws without starting the
  // WebView setup or creating the component.
  if (applicationContext !is Application) {
    throw IllegalArgumentException(
      "The provided application context is not an instance of Application. " +
        "The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.",
    )
  }

  // Done only once: start the WebView setup on its own single-thread executor
  if (ru0.d.compareAndSet(false, true)) {
    qw.k
    // Core and max size 1, zero keep-alive and an unbounded queue, so queued tasks run one at a
    // time in submission order.
    val executor =
      ThreadPoolExecutor(
        1,
        1,
        Duration.ZERO.toLong(DurationUnit.SECONDS),
        TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(),
        tf3("WebView"))
    G_2.A(
      CoroutineScope(Y_2(executor).asCoroutineDispatcher()),
      null,
      nz(applicationContext, null, 14),
      3)
  }

  // The SDK component is created on first use and then reused
  val holder = ru0.b
  val factory = ServiceFactory(13, context, applicationContext)
  val component =
    synchronized(holder) {
      // The null check sits inside the lock so concurrent callers create the component at most
      // once; every caller builds a factory, but only the first invokes it.
      if (holder.a == null) {
        holder.a = factory.invoke()
      }
      holder.a
    }
  val sb = component as sb0
  (sb.d.get() as i41).a = initializationConfig
  val cu = sb.a1.get() as cu2
  cu.a.setValue(cu, cu2.b_4[0], initializationConfig.c)
  val rf = sb.T2.get() as rf1
  // Blocks the calling thread until cf1 completes.
  runBlocking(block = cf1(rf, listener, null, 1))

  // Waits until no other thread holds the lock
  synchronized(lock) {
  }
}
