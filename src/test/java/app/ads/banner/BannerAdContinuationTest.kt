/*
 * Robolectric tests for top-level helpers used around banner ads. They bind banners, set web view
 * state, forward full-screen callbacks, and show and remove the validator. Others persist rows,
 * place the ad choices icon, delete cached files, and run presentation and session steps. Each
 * test builds plain collaborators, calls one or two helpers, then checks fields and the view tree.
 * A real activity lets views attach and the main looper be idled. The cache deletion test also
 * checks that every failure is recorded in a trace span opened around the call.
 */
package app.ads.banner

import ads_mobile_sdk.*
import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.*
import android.widget.*
import app.galranex.*
import java.io.*
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.function.Supplier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BannerAdContinuationTest {
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * True if any log message so far starts with s.
     */
    private fun logged(s: String) = ShadowLog.getLogs().any { it.msg.startsWith(s) }

    @Test fun bindBannerView() {
        ru0.b.a = sb0()
        val view = View(act)
        // The view starts inside another parent, so binding has to detach it first.
        val old = FrameLayout(act).apply { addView(view) }
        val box = G5.b_2(act).apply { addView(View(act)) }
        val ad = tl(td1(view, 1.5f, "src"), view)
        bindBannerView(box, ad)
        // Binding replaces the box's existing child with the ad view and leaves the old parent
        // empty.
        assertTrue(box.childCount == 1 && box.getChildAt(0) === view && old.childCount == 0)
        // The box keeps the ad and its 1.5 scale, and a message naming the source src is logged.
        assertTrue(box.a === ad && box.b_4 == 1.5f && logged("Banner view provided from src already"))
        val tracker = (ru0.a() as sb0).E.get() as g0_2
        // The shared tracker records the activity the box was created with, in state CREATED.
        assertTrue(tracker.a === act && tracker.c == ads_mobile_sdk.s_2.CREATED)
        tracker.a = null
        // A box built on the application rather than an activity leaves the tracker unset.
        bindBannerView(G5.b_2(app), ad)
        assertNull(tracker.a)
    }

    @Test fun webViewState() {
        val w = cy0(act); val h = hr1(); val r = wr3(); val z = z2_2(); val g = gp3(); val l = BannerAdListener()
        setAdHolderState(w, h); setAdSessionRef(w, r); setUserMuted(w, xv(true)); setAdSizeState(w, z)
        setMediaBehavior(w, g); setBannerListener(w, l)
        val s = w.b()
        assertTrue(s.q === h && s.r === r && s.u && s.v === z && w.q === g && w.p === l)
        val bar = Toolbar(act)
        // Before any URL is loaded the subtitle setter returns null and sets nothing.
        assertNull(setToolbarSubtitle(w, bar)); assertNull(bar.subtitle)
        w.loadUrl("https://e.x/")
        // After loadUrl the toolbar subtitle is the page URL.
        setToolbarSubtitle(w, bar); assertEquals("https://e.x/", bar.subtitle)
    }

    @Test fun fullScreenCallbacks() {
        val p = ph0(); val got = ArrayList<Any>(); val e = H5.s_2(); val v = H5.l_2(); val r = P5.a_2()
        // With no callbacks set these calls do nothing and must not throw.
        notifyFailedToShow(p, e); notifyPaid(p, v); notifyRewardEarned(p, r)
        p.m = object : ph0.Callback {
            override fun onAdFailedToShowFullScreenContent(error: H5.s_2) { got += error }
            override fun onAdPaid(value: H5.l_2) { got += value }
        }
        p.n = ph0.RewardListener { got += it }
        notifyFailedToShow(p, e); notifyPaid(p, v); notifyRewardEarned(p, r)
        // Only the calls made after the callbacks were set are recorded, in call order.
        assertEquals(listOf<Any>(e, v, r), got)
    }

    @Test fun validator() {
        val v = cy0(act); val h = h33(); showValidatorView(h, v)
        // Showing sets the flag behind h.c.h and makes the view visible.
        assertTrue(h.c.h.get() && v.visibility == View.VISIBLE)
        // A proxy window manager records every removeView argument and returns null for every
        // call.
        val removed = ArrayList<Any>(); val sdkWm = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WindowManager::class.java)) { _, m, a ->
            if (m.name == "removeView") removed += a!![0]; null } as WindowManager
        val frame = k01(k01.Windows { sdkWm }, Supplier { zt1(WeakReference(ew1(FrameLayout(act)))) })
        removeValidator(v, frame)
        // While the view is not attached to a window, removal only hides it, logs a failure and
        // never calls the proxy.
        assertTrue(v.visibility == View.GONE && removed.isEmpty() && logged("Failed to remove validator"))
        // Attaching through the activity's window manager and idling the looper gives the view a
        // window token.
        act.windowManager.addView(v, WindowManager.LayoutParams()); shadowOf(Looper.getMainLooper()).idle()
        removeValidator(v, frame); shadowOf(Looper.getMainLooper()).idle()
        // Once attached, the proxy receives exactly this view and the view has no window token
        // afterwards.
        assertTrue(removed == listOf(v) && v.windowToken == null)
    }

    @Test fun persistAndInit() {
        // create with null builds an in-memory database, so nothing is left on disk.
        val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE t (k TEXT)") }
        // Each ContentValues row is inserted into the named table.
        persistDatabase(db, j42("t", listOf(ContentValues().apply { put("k", "v") })))
        db.rawQuery("SELECT k FROM t", null).use { it.moveToFirst(); assertEquals("v", it.getString(0)) }
        val n = nj3(); initWithContext(n, app); assertSame(app, n.b)
    }

    @Test fun adChoices() {
        // Dropped runnables keep launched coroutines as children of the Job, so the count below
        // shows exactly one launch.
        val scope = CoroutineScope(Job() + Executor {}.asCoroutineDispatcher())
        val root = FrameLayout(act); val media = FrameLayout(act).apply { addView(View(act)) }
        // The media view is registered under key 3010; the icon is read back under 3012.
        val frame = ew1(root, ImageView.ScaleType.FIT_XY).apply { a(media, "3010") }
        val ad = iw1(scope, qr0()).apply { c.h = iw1.Icon(H5.b_2.BOTTOM_RIGHT); e.a.f = iw1.Image(ColorDrawable(1)) }
        applyAdChoices(ad, frame)
        val icon = frame.b("3012") as t61
        val rules = (icon.layoutParams as RelativeLayout.LayoutParams).rules
        // A bottom-right icon gets only the align-parent-right and align-parent-bottom rules.
        assertEquals(listOf(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM), rules.indices.filter { rules[it] != 0 })
        // The icon sits in a new H5.c_2 container added to root.
        assertTrue(icon.parent is H5.c_2 && (icon.parent as View).parent === root && icon.contentDescription == "Ad Choices Icon")
        // The media view's child is replaced by one image scaled FIT_XY, the frame's scale type.
        assertTrue(media.childCount == 1 && (media.getChildAt(0) as ImageView).scaleType == ImageView.ScaleType.FIT_XY)
        assertEquals(1, scope.coroutineContext[Job]!!.children.count())
        val pub = H5.c_2(act).also { frame.a(it, "3011") }
        // allow_pub_rendering places the icon in the publisher's container registered under 3011
        // instead of a new one.
        val json = com.google.gson.JsonParser.parseString("""{"attribution": {"allow_pub_rendering": true}}""").asJsonObject
        val ad2 = iw1(scope, qr0(), json).apply { c.h = iw1.Icon(H5.b_2.TOP_LEFT); c.j = iw1.Video() }
        applyAdChoices(ad2, frame)
        val icon2 = frame.b("3012")!!
        // Top-left sets no layout rule at all.
        assertTrue(icon2.parent === pub && (icon2.layoutParams as RelativeLayout.LayoutParams).rules.all { it == 0 })
        // For a video ad the media keeps its image child and the video's u becomes an I8.Y_2.
        assertTrue(ad2.c.j!!.u is I8.Y_2 && media.getChildAt(0) is ImageView)
    }

    @Test fun deleteCachedFile() {
        val dir = File(app.cacheDir, "c").apply { mkdirs() }
        File(dir, "d").mkdir(); File(dir, "d/x").writeText(""); File(dir, "f").writeText("")
        // Returns the message of an ev0 result, or null for any other result.
        fun msg(c: ae2, n: String) = (deleteCachedFile(c, n) as? ev0<*>)?.a
        assertEquals("Cache directory not found", msg(ae2(File(dir, "none")), "f"))
        val cache = ae2(dir)
        assertTrue(deleteCachedFile(cache, "f") is hv0<*> && !File(dir, "f").exists())
        // A missing file, a name that leaves the directory and a directory each fail with their
        // own message.
        assertEquals(listOf("File not found", "Invalid filename", "Failed to delete file"), listOf("f", "../f", "d").map { msg(cache, it) })
        assertTrue(logged("INTERNAL_ERROR: File not found"))
        // Makes exists() throw t and checks the span under an open parent: failure is t, and
        // errors lists t unless it is a PassthroughException.
        fun thrown(t: Throwable): Throwable {
            val c = ae2(object : File(dir.path) { override fun exists(): Boolean = throw t })
            val root = hh3.a(fw0.CUI_NAME_SIGNAL, emptyMap(), true)
            val e = runCatching { deleteCachedFile(c, "f") }.exceptionOrNull()!!
            root.close()
            val tr = root.children.single()
            assertTrue(tr.failure === t && tr.errors == (if (t is PassthroughException) listOf() else listOf(t)))
            return e
        }
        // A timeout maps to uw0, plain cancellation to ou0 and an IO error to tu0.
        assertTrue(thrown(runCatching { runBlocking { withTimeout(1) { delay(1000) } } }.exceptionOrNull()!!) is uw0 && thrown(CancellationException()) is ou0 && thrown(IOException()) is tu0)
        val m = mv0(); val y = PassthroughException()
        // mv0 and PassthroughException are rethrown as the same objects.
        assertTrue(thrown(m) === m && thrown(y) === y)
    }

    @Test fun presentationAndSession() = runBlocking<Unit>(Dispatchers.Unconfined) {
        var n = 0
        val p = buildAdPresentation(td1(View(act)), P1.D_2(FactoryProvider { uo2(++n) })) as bt2
        assertTrue(p.b == p.c.y)
        val launched = ArrayList<CoroutineContext>()
        val d = object : CoroutineDispatcher() {
            // Blocks whose context lacks rh3.b are recorded and never run; all others run inline.
            override fun dispatch(context: CoroutineContext, block: Runnable) { if (context[rh3.b] == null) launched += context else block.run() }
        }
        val u = uo2(null).apply { x = 1 }
        // Two calls under this dispatcher leave no running children, yet record three launches
        // between them and clear u.x.
        withContext(d + rh3()) {
            runAttributionJobs(u, AttributionJobInput()); runAttributionJobs(u, AttributionJobInput())
            assertEquals(0, coroutineContext[Job]!!.children.count())
        }
        assertTrue(launched.size == 3 && u.x == null)
        val t = it1()
        // A missing key or a null object both reset the text to empty.
        setWatermarkText(com.google.gson.JsonObject().apply { addProperty("watermark_overlay_png_base64", "b64") }, t); assertEquals("b64", t.v)
        setWatermarkText(com.google.gson.JsonObject(), t); assertEquals("", t.v)
        t.v = "x"; setWatermarkText(null, t); assertEquals("", t.v)
        val fails = ArrayList<String>(); val b = b82(b82.Frame { name, _ -> fails += name }); val s = q6_2()
        // Two finishes return Unit and then null, and exactly one failure named FinishOmidSession
        // is reported.
        assertTrue(finishOmidSession(b, s) == Unit && finishOmidSession(b, s) == null && fails == listOf("FinishOmidSession"))
        val v = View(act); val parent = FrameLayout(act).apply { addView(v) }; val tracker = ActivityTracker()
        val r = v82(app, v, tracker)
        // Without a tracked activity the new container uses the application context, and the view
        // leaves its old parent.
        assertTrue((detachAndRebind(parent, r) as ViewGroup).context === app && parent.childCount == 0)
        tracker.a = act
        // Once the tracker holds the activity, the new container is built on it.
        assertSame(act, (detachAndRebind(v.parent, r) as ViewGroup).context)
    }
}
