/*
 * Robolectric tests for the SDK entry point initialize and for InitTask, which picks its action
 * from an integer case code. The first test checks two things. A context whose application context
 * is itself is rejected without changing the shared ru0 state. A second initialize with the same
 * config reuses the first instance but still notifies the listener. The second test runs InitTask
 * with case codes 0 to 8 and checks which field each receiver gets and what value lands there. It
 * includes the user-agent case, which records a trace span under any open parent.
 */
package ads.init

import I5.InitializationConfig
import ads_mobile_sdk.*
import android.content.ContextWrapper
import android.webkit.WebSettings
import com.ironsource.adapters.admob.b_2
import com.ironsource.adapters.admob.interstitial.AdMobInterstitialAdLoadListener as IL
import com.ironsource.adapters.admob.rewardedvideo.AdMobRewardedVideoAdLoadListener as RL
import java.util.concurrent.Executor
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsInitTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun initialize() {
        // The wrapper returns itself as its application context, so it is not the Application, and
        // initialize must throw before starting anything.
        val bad = object : ContextWrapper(app) { override fun getApplicationContext() = this }
        // Snapshot the shared holder and the value behind ru0.d so the next assertion can prove
        // the rejected call changed neither.
        val before = ru0.b.a; val started = ru0.d.get()
        assertThrows(IllegalArgumentException::class.java) { initialize(bad, InitializationConfig(), b_2 {}) }
        assertTrue(ru0.d.get() == started && ru0.b.a === before)
        // The listener appends every config it receives, so after two calls told holds cfg twice.
        val told = ArrayList<Any?>(); val cfg = InitializationConfig("rc"); val l = b_2 { told += it }
        initialize(app, cfg, l)
        val sb = ru0.a() as sb0
        // A second call with the same config builds no new instance: ru0.a() stays identical, yet
        // the listener is told again.
        initialize(app, cfg, l)
        assertTrue(ru0.a() === sb && told == listOf<Any?>(cfg, cfg) && (sb.d.get() as i41).a === cfg && (sb.a1.get() as cu2).c == "rc")
        // Exactly one thread named WebView exists after two initialize calls, so the second call
        // does not start another.
        assertEquals(1, Thread.getAllStackTraces().keys.count { it.name == "WebView" })
    }

    @Test fun initTaskBranches() = runBlocking<Unit> {
        // The executor drops every runnable, so launched coroutines never run and stay as children
        // of the Job, which lets the test count launches.
        val scope = CoroutineScope(Job() + Executor {}.asCoroutineDispatcher())
        // Case 0 returns Unit and launches exactly one child into the scope carried by c63.
        assertEquals(Unit, InitTask(c63(scope), Q5.d_2(), 0).invoke())
        assertEquals(1, scope.coroutineContext[Job]!!.children.count())
        val msg = O5.l_2(); val on = on2(); val sp = sp2()
        // Cases 1 and 2 both store the same message in field b of their receivers.
        InitTask(on, msg, 1).invoke(); InitTask(sp, msg, 2).invoke()
        assertTrue(on.b!!.a === msg && sp.b!!.a === msg)
        val r = RL(); val i = IL(); val x = object : S1.x_2 {}; val args = listOf(r, r, x, i, i)
        val ls = listOf(fq2(), hq2(), yo2(), jp2(), lp2())
        // Codes 3, 5, 6, 7 and 8 pair index by index with receivers and arguments; each stores a
        // ge1 in public field b whose a is the argument.
        ls.forEachIndexed { k, o -> InitTask(o, args[k], intArrayOf(3, 5, 6, 7, 8)[k]).invoke() }
        val got = ls.map { it.javaClass.getField("b").get(it) as ge1 }
        assertEquals(args, got.map { it.a })
        // For code 6 the expected tag is the plain number 2 rather than a constant; a tag wrapped
        // in H5.I_2 is compared by its a.
        assertEquals(listOf(ao.`a$8`, ao.`a$13`, 2, uo.`a$1`, uo.`a$3`), got.map { (it.b as? H5.I_2)?.a ?: it.b })
        val task = im3(app)
        // Case 4 with an unconfined scope runs inline, returns the platform default user agent,
        // caches it in task.b and leaves task.i.count at zero.
        val ua = InitTask(task, CoroutineScope(Dispatchers.Unconfined), 4).invoke()
        assertTrue(ua == WebSettings.getDefaultUserAgent(app) && task.b == ua && task.i.count == 0L)
        // With no parent trace open, the run records one standalone entry in task.f named for the
        // user-agent lookup.
        assertEquals(fw0.CUI_NAME_WEBVIEW_USER_AGENT, task.f.single().name)
        // Open a parent trace before the second run; closing it afterwards makes its children
        // readable.
        val parent = hh3.a(fw0.CUI_NAME_SIGNAL, emptyMap(), true)
        InitTask(task, scope, 4).invoke(); parent.close()
        // With a parent open, the run adds nothing to task.f and attaches its span as the parent's
        // only child instead.
        assertTrue(task.f.size == 1 && parent.children.single().name == fw0.CUI_NAME_WEBVIEW_USER_AGENT)
    }
}
