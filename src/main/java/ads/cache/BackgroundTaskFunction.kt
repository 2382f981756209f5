/*
 * Runs one action chosen by caseId, casting the stored input to the type that action expects, each
 * time the object is invoked with no arguments. Each case reads or changes that input and returns
 * a result, or Unit when it only has side effects. The instance holds no other state, so each
 * invoke repeats the same action. A caseId outside 0 to 28 falls to the final case, which treats
 * the input as an Exception, and an input of the wrong type fails its cast with
 * ClassCastException.
 */
package ads.cache

import ads_mobile_sdk.ao
import ads_mobile_sdk.c21
import ads_mobile_sdk.ep3
import ads_mobile_sdk.ev
import ads_mobile_sdk.ki
import ads_mobile_sdk.ks0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.n53
import ads_mobile_sdk.ns
import ads_mobile_sdk.p30
import ads_mobile_sdk.qr0
import ads_mobile_sdk.s01
import ads_mobile_sdk.uq
import ads_mobile_sdk.wh0
import ads_mobile_sdk.xt

import android.content.Context
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import com.google.android.gms.appset.AppSet
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import com.google.gson.JsonObject

import java.math.BigInteger

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException

class BackgroundTaskFunction(private val input: Any?, private val caseId: Int) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val node = input as A.A0_2
            val localValue = z0.f_2.i(node, A0.x0_2.f) as S0.b_2
            node.B.b_4 = y.w_2(m1.g_2(localValue))
            Unit
        }
        // Packs three numbers into one BigInteger as (a << 32 | b) << 32 | c, so a=1, b=2, c=3
        // gives 2^64 + 2·2^32 + 3.
        1 -> { val version = input as B3.h_2; BigInteger.valueOf(version.a).shiftLeft(32).or(BigInteger.valueOf(version.b_4.toLong())).shiftLeft(32).or(BigInteger.valueOf(version.c.toLong())) }
        2 -> E.F_2(input as Z.k_2, emptyMap())
        3 -> (input as List<*>)[2] as Int
        // Calls the stored callback with the negation of the current flag, so a flag of false
        // passes true.
        4 -> { val toggle = input as H.b_2; toggle.H.invoke(!toggle.G); Unit }
        5 -> input as H0.f_2
        6 -> { val size = input as S0.h_2; S0.g_2(b5.a_2.a(size.a, size.b_4)) }
        // Clears the field, then runs the same three z0.f_2 calls on the node, in the same order
        // as case 8.
        7 -> { val textNode = input as K.h_2; textNode.B = null; z0.f_2.o(textNode); z0.f_2.n(textNode); z0.f_2.m(textNode); true }
        8 -> { val textNode = input as K.k_2; textNode.x = null; z0.f_2.o(textNode); z0.f_2.n(textNode); z0.f_2.m(textNode); true }
        9 -> { val node = input as M.a_2; node.j.setValue(!(node.j.value as Boolean)); Unit }
        10 -> { z0.f_2.m(input as M.b_2); Unit }
        11 -> (input as M0.c_2).a.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        12 -> BaseInputConnection((input as M0.c_2).a, false)
        13 -> (input as S0.b_2).a0(125)
        14 -> {
            val content = input as Q.j0_2
            // Groups the entries by key in a map that starts at the entry count; when several
            // entries share a key, the first stays a single value and later ones turn it into a
            // list.
            val grouped = v.x_2(content.a.size)
            val entries = content.a
            val count = entries.size
            for (index in 0 until count) {
                val entry = entries[index] as Q.O_2
                var value: Any = entry
                // entries with a secondary key are grouped under a composite key
                val key: Any = if (entry.b != null) Q.N_2(entry.a, entry.b) else entry.a
                // A negative slot means the key is absent, and its bitwise inverse is the free
                // index to write into, so -4 means insert at index 3.
                val slot = grouped.d(key)
                val absent = slot < 0
                val existing = if (absent) null else grouped.c[slot]
                // Three entries under one key give the first entry alone, then a list of the first
                // and second, then that same list with the third appended.
                if (existing != null) {
                    // several values under one key are collected in a mutable list
                    value = if (existing is MutableList<*>) {
                        (existing as MutableList<Any?>).add(value)
                        existing
                    } else {
                        mutableListOf(existing, value)
                    }
                }
                if (absent) {
                    val insertAt = slot.inv()
                    grouped.b[insertAt] = key
                    grouped.c[insertAt] = value
                } else {
                    grouped.c[slot] = value
                }
            }
            Q.Z_2(grouped)
        }
        // The awaiter is taken and the state checked while holding the lock, and it is resumed
        // only after the lock is released; any state at or below ShuttingDown throws instead of
        // resuming.
        15 -> { var awaiter: CancellableContinuation<Unit>? = null; synchronized((input as Q.w0).b) { awaiter = (input as Q.w0).t(); if (((input as Q.w0).r.value as Q.q0_2) <= Q.q0_2.ShuttingDown)
            throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", (input as Q.w0).d) } ; awaiter?.resumeWith(Result.success(Unit)); Unit }
        // A shader is created only when the stored packed value differs from the constant and
        // fails the i0.f_2.e check; otherwise the result is null.
        16 -> { val painter = input as Q0.b_2; if ((painter.c.value as i0.f_2).a != 9205357640488583168L && !i0.f_2.e((painter.c.value as i0.f_2).a)) painter.a.createShader_uvyYCjk((painter.c.value as i0.f_2).a) else null }
        // Throws IllegalArgumentException when d is still null; otherwise passes the lazy value
        // and d to a.d.
        17 -> { val lazyValue = input as Z.b_2; lazyValue.a.d(lazyValue, lazyValue.d ?: throw IllegalArgumentException("Value should be initialized")) }
        18 -> {
            do {
                val observer = input as a0.w_2
                // The flag c, set under the lock and cleared in finally, stops a nested call on
                // the same observer from walking the scopes again.
                synchronized(observer.f) {
                    if (!observer.c) {
                        observer.c = true
                        try {
                            val scopes = observer.f
                            val scopeCount = scopes.c
                            if (scopeCount > 0) {
                                val content = scopes.a
                                var scopeIndex = 0
                                do {
                                    val scope = content[scopeIndex] as a0.v_2
                                    val set = scope.g
                                    val elements = set.b
                                    val metadata = set.a
                                    // Each metadata Long covers eight slots, one byte per slot,
                                    // and element index = group * 8 + slot; the last group is the
                                    // one before the final word.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // walk the occupied slots of each metadata group
                                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // Evaluates to 8 for every group before lastGroup
                                                // and to 7 for lastGroup itself, because the inverse
                                                // of zero is -1 and -1 ushr 31 is 1.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A metadata byte below 128 marks an occupied slot,
                                                    // so only those elements are passed to the scope's
                                                    // callback.
                                                    if ((word and 0xffL) < 128L) {
                                                        scope.a.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // b() runs on every scope's set once its elements have been
                                    // walked, including a set with no metadata groups.
                                    set.b()
                                    scopeIndex++
                                } while (scopeIndex < scopeCount)
                            }
                        } finally {
                            observer.c = false
                        }
                    }
                }
            } while (a0.w_2.a(input as a0.w_2))
            Unit
        }
        // True when the config bundle asks for force_use_cronet, or otherwise when the flag read
        // through provider.a is on; a missing bundle counts as false.
        19 -> { val provider = input as c21; (provider.d.a()?.d?.getBoolean("force_use_cronet") ?: false) || provider.a.a(ao.`a$7`, "gads:use_cronet_for_http_client:enabled", false) as Boolean }
        20 -> (input as ep3).e.a(ao.`a$7`, "gads:startup_webview_during_initialization:enabled", false) as Boolean
        21 -> {
            val provider = input as p30
            val manager = provider.g
            val flags = provider.b_4
            if (manager == null) {
                // Without a manager, the fallback flag decides, and it counts as true when no flag
                // source exists.
                if (flags != null) flags.a(ao.`a$7`, "gads:use_cronet_fallback_provider_for_offline_client:enabled", true) as Boolean else true
            } else {
                if (flags == null || flags.a(ao.`a$7`, "gads:initialize_device_tier_manager_in_cronet_provider:enabled", true) as Boolean) {
                    manager.b()
                }
                // Low memory selects the fallback: the device number must be at or below the
                // threshold, which defaults to qr0.B when no flags are available.
                val threshold = if (flags != null) (flags.a(ao.`a$17`, "gads:cronet_fallback_device_memory_threshold", qr0.B) as Number).toInt() else qr0.B
                (manager.b.get() as wh0).getNumber() <= threshold
            }
        }
        22 -> AppSet.getClient((input as ki).a)
        23 -> { val container = (input as ks0).G ?: throw UninitializedPropertyAccessException("lateinit property gmaWebViewContainer has not been initialized"); container.a }
        24 -> "CSRB buildSdkCoreAdUrlResult: " + (input as uq)
        // Only the csrb_errors and params keys are read, and any other key is ignored; errors
        // stays null and params stays empty when their keys are absent.
        25 -> { var params = ""; var errors: List<String>? = null; (input as JsonObject).entrySet().forEach { when (it.key) { "csrb_errors" -> errors = it.value.asString.split(","); "params" -> params = it.value.asString } }; n53(params, errors) }
        26 -> HsdpDeepLinkServiceFactory.create((input as s01).a)
        27 -> { (input as mt0).a(ev.CLOSE_BUTTON); Unit }
        28 -> { val header = input as N4.k_2; "variations header: " + (header.b_4 as ns) + ", " + (header.c as xt) }
        else -> { val error = input as Exception; "Call to initialize WorkManager failed: " + error }
    }
}
