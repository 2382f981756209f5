/*
 * Exercises BackgroundTaskFunction, which pairs an input object with an integer case code and,
 * when invoked, runs the action that code selects on that input. Each check builds an input, calls
 * it through f, and then inspects either the returned value or what changed on the input object.
 * SuspendTask is checked the same way: it pairs a case code, an offset and a target, and run()
 * passes the offset on to the target. Robolectric supplies real views, bundles and the application
 * context.
 */
package ads.cache

import ads_mobile_sdk.*
import android.os.Bundle
import androidx.compose.foundation.gestures.ScrollLogic
import android.view.View
import android.view.inputmethod.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskFunctionTest {
    /**
     * A new BackgroundTaskFunction is built and invoked on every call, so nothing carries over
     * between calls except state held by the input object itself.
     */
    private fun f(input: Any?, c: Int) = BackgroundTaskFunction(input, c)()
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Sizes are only compared with other values from this same helper, so the tests do not depend
     * on how the size is encoded.
     */
    private fun size(w: Float, h: Float) = b5.a_2.a(w, h)

    @Test fun composeNodes() {
        val d = S0.b_2(2f); val n = A.A0_2(A.FlingBehavior(null), ScrollLogic())
        // Case 0 copies the density stored under A0.x0_2.f in the node's locals into the fling
        // decay; assertSame shows the same object is passed on, not an equal one.
        n.locals[A0.x0_2.f] = d; f(n, 0); assertSame(d, n.B.b_4!!.decay.density)
        // got starts as null, so expecting false proves that case 4 actually called the callback,
        // and with false even though the object was built with true.
        var got: Boolean? = null; f(H.b_2(true) { got = it }, 4); assertEquals(false, got)
        // Case 7 returns true, clears k.B, and raises each of the three invalidation counters
        // exactly once.
        val k = K.h_2("sub"); assertEquals(true, f(k, 7)); assertNull(k.B)
        assertEquals(listOf(1, 1, 1), listOf(k.semanticsInvalidations, k.measureInvalidations, k.drawInvalidations))
        val x = K.k_2("s"); f(x, 8); assertNull(x.x); assertEquals(1, x.drawInvalidations)
        val s = M.a_2(M.State(false)); f(s, 9); assertEquals(true, s.j.value)
        val b = M.b_2(); f(b, 10); assertEquals(1, b.drawInvalidations)
        val v = M0.c_2(View(ctx)); assertTrue(f(v, 11) is InputMethodManager); assertTrue(f(v, 12) is BaseInputConnection)
        assertEquals(250f, f(d, 13))
        val brush = Q0.ShaderBrush { "shader$it" }
        // Case 16 yields the brush's shader string only for a usable size: 3x4 passes the size
        // through to the brush, a zero width gives null, and the raw packed value below also gives
        // null.
        assertEquals("shader${size(3f, 4f)}", f(Q0.b_2(brush, MutableStateFlow(i0.f_2(size(3f, 4f)))), 16))
        assertNull(f(Q0.b_2(brush, MutableStateFlow(i0.f_2(size(0f, 4f)))), 16))
        assertNull(f(Q0.b_2(brush, MutableStateFlow(i0.f_2(9205357640488583168L))), 16))
        // Case 17 hands the stored value to the lambda; with a null value it throws
        // IllegalArgumentException instead of calling it.
        assertEquals("v5", f(Z.b_2({ _, v -> "v$v" }, 5), 17))
        assertThrows(IllegalArgumentException::class.java) { f(Z.b_2({ _, _ -> 0 }, null), 17) }
    }

    @Test fun groupingRecomposerAndObserver() {
        val e = listOf(Q.O_2("k", null), Q.O_2("k", null), Q.O_2("k", "s"), Q.O_2("j", null))
        // Case 14 groups entries by key: the two "k" entries with a null second field are
        // collected into one list, the entry with "s" is keyed by Q.N_2("k", "s"), and the lone
        // "j" entry stays unwrapped.
        val g = (f(Q.j0_2(e), 14) as Q.Z_2).a
        assertEquals(listOf(listOf(e[0], e[1]), e[2], e[3]), listOf("k", Q.N_2("k", "s"), "j").map { g.c[g.d(it)] })
        // Case 15 must resume the stored continuation and clear awaiter; if it did not resume,
        // runBlocking would never return.
        val w = Q.w0(); runBlocking { suspendCancellableCoroutine<Unit> { w.awaiter = it; f(w, 15) } }; assertNull(w.awaiter)
        // After the state is set to ShuttingDown, the same case throws CancellationException
        // instead of resuming.
        w.r.value = Q.q0_2.ShuttingDown; assertThrows(CancellationException::class.java) { f(w, 15) }
        val seen = ArrayList<Any?>(); val o = a0.w_2(); val sc = a0.v_2 { seen.add(it) }; o.f.a[0] = sc; o.f.c = 1
        // Of the 20 observed items, 19 are already in sc.g, and the pending change set adds "e20"
        // plus "other", which is not observed.
        val items = (1..20).map { "e$it" }; sc.observed.addAll(items); items.take(19).forEach { sc.g.add(it) }
        o.pending.add(setOf("e20", "other")); f(o, 18)
        // Size 20 together with set equality shows that every observed item is reported exactly
        // once and that "other" is skipped.
        assertEquals(items.toSet(), seen.toSet()); assertEquals(20, seen.size)
    }

    @Test fun nestedObserverCallKeepsQueuedChanges() {
        val o = a0.w_2(); val seen = ArrayList<Any?>()
        // The callback for "a" queues "b" and re-enters case 18, so the outer call is still
        // running while the nested one drains the queue.
        val sc = a0.v_2 { seen.add(it); if (it == "a") { o.pending.add(setOf("b")); f(o, 18) } }
        o.f.a[0] = sc; o.f.c = 1; sc.observed.addAll(listOf("a", "b")); sc.g.add("a")
        // Exactly ["a", "b"] means the change queued during the nested call is delivered once,
        // neither lost nor repeated.
        f(o, 18); assertEquals(listOf("a", "b"), seen)
    }

    @Test fun valuesAndStrings() {
        // The expected value equals 1·2^64 + 2·2^32 + 3, so the three arguments are placed at
        // 32-bit steps.
        assertEquals(BigInteger.TWO.pow(64) + BigInteger.TWO.pow(33) + BigInteger.valueOf(3), f(B3.h_2(1, 2, 3), 1))
        // Case 2 wraps the key in E.F_2 while keeping its identity; case 3 returns the list's
        // size.
        val k = Z.k_2(); assertSame(k, (f(k, 2) as E.F_2).key); assertEquals(3, f(listOf(1, 2, 3), 3))
        val p = S0.h_2(1f, 2f); assertEquals(size(1f, 2f), (f(p, 6) as S0.g_2).packed)
        val u = uq(); assertEquals("CSRB buildSdkCoreAdUrlResult: $u", f(u, 24))
        val j = com.google.gson.JsonObject(); j.addProperty("csrb_errors", "a,b"); j.addProperty("params", "p=1"); j.add("x", null)
        // Case 25 splits csrb_errors at commas into a list and keeps params as a string; the extra
        // JSON null property does not break parsing.
        val n = f(j, 25) as n53; assertEquals("p=1" to listOf("a", "b"), n.params to n.errors)
        // An empty object gives an empty params string and null errors, not an empty list.
        val none = f(com.google.gson.JsonObject(), 25) as n53; assertEquals("" to null, none.params to none.errors)
        val ns = ns(); val xt = xt(); assertEquals("variations header: $ns, $xt", f(N4.k_2(ns, xt), 28))
        // Code 99 formats a Throwable input with its toString into the WorkManager failure
        // message.
        assertEquals("Call to initialize WorkManager failed: java.lang.Exception: x", f(Exception("x"), 99))
    }

    @Test fun flagsAndServices() {
        val cronet = "gads:use_cronet_for_http_client:enabled"
        val extra = Bundle().apply { putBoolean("force_use_cronet", true) }
        // Case 19 returns true when the request extras force the option or when the flag map
        // enables it; a request with null extras and no flag gives false.
        assertEquals(listOf(true, true, false), listOf(c21(qr0(), { c21.Request(extra) }), c21(qr0(mapOf(cronet to true)), { null }), c21(qr0(), { c21.Request(null) })).map { f(it, 19) })
        assertEquals(true, f(ep3(qr0(mapOf("gads:startup_webview_during_initialization:enabled" to true))), 20))
        assertEquals(true, f(p30(null, null, null, null), 21))
        assertEquals(false, f(p30(qr0(mapOf("gads:use_cronet_fallback_provider_for_offline_client:enabled" to false)), null, null, null), 21))
        // qr0.B is the boundary: a memory value equal to it passes and initializes the tier
        // manager, while one above it fails.
        val low = p30.TierManager(wh0(qr0.B)); assertEquals(true, f(p30(null, low, null, null), 21)); assertTrue(low.initialized)
        assertEquals(false, f(p30(null, p30.TierManager(wh0(qr0.B + 1)), null, null), 21))
        // A configured threshold of 9 replaces that boundary, so a value of 5 passes.
        assertEquals(true, f(p30(qr0(mapOf("gads:cronet_fallback_device_memory_threshold" to 9)), p30.TierManager(wh0(5)), null, null), 21))
        assertSame(ctx, (f(ki(ctx), 22) as com.google.android.gms.appset.AppSetIdClient).context)
        // Case 23 reads the lateinit G, so calling it before G is set throws.
        val c = ks0(); assertThrows(UninitializedPropertyAccessException::class.java) { f(c, 23) }
        c.G = ks0.Container("view"); assertEquals("view", f(c, 23))
        assertSame(ctx, (f(s01(ctx), 26) as com.google.android.play.core.hsdp.service.HsdpDeepLinkService).context)
        val m = mt0(); f(m, 27); assertEquals(listOf(ev.CLOSE_BUTTON), m.shown)
    }

    @Test fun suspendTasksPassTheOffset() = runBlocking {
        val logic = ScrollLogic()
        // Each SuspendTask code routes the same offset to a different target: code 0 records it in
        // the scroll logic and returns it, and codes 1 to 3 record it in their own call lists.
        assertEquals(7L, SuspendTask(0, 7L, A.A0_2(A.FlingBehavior(null), logic)).run()); assertEquals(listOf(7L), logic.offsets)
        val p = p22(); SuspendTask(1, 8L, p).run(); assertEquals(listOf(8L), p.calls)
        val s = sv1(sv1.Timer()); SuspendTask(2, 9L, s).run(); assertEquals(listOf(9L), s.c.values)
        val q = p30(null, null, "m", "o"); SuspendTask(3, 10L, q).run(); assertEquals(listOf(Triple("m", "o", 10L)), q.calls)
    }
}
