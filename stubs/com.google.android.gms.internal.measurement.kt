// Stands in for Google Play services' obfuscated measurement internals: argument checks, the
// defaults of the android: file URI builder, and the parts of the latest-wins future sequencer.
package com.google.android.gms.internal.measurement

import ads.cache.CacheConfigHolder
import android.accounts.Account
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import futures.BaseFuture
import java.util.regex.Pattern

/** checkArgument: IllegalArgumentException with the formatted message. */
object h_2 {
    @JvmStatic fun e(ok: Boolean, message: String, vararg args: Any?) { if (!ok) throw IllegalArgumentException(String.format(message, *args)) }
}

object b7_2 { @JvmField val a = Account("shared", "android") }

object e7_2 {
    @JvmField val a: Pattern = Pattern.compile("[a-z]+(_[a-z]+)*")
    @JvmField val b: Account = b7_2.a
    @JvmField val c: Set<String> = setOf("files", "cache", "shared")
}

/** Listens on the completion future: once it is done, no new supplier task is started. */
class z6 : Runnable {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    override fun run() { b = null; c = null }
}

object X7_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(callable: Any?): AsyncCallable<Any?> = callable as AsyncCallable<Any?>
}

/** The caller's context a fallback is tied to: here, the calling thread. */
object I7_2 { @JvmStatic fun a(): Any? = Thread.currentThread() }

/** A request's future; h is the request number. */
class C7_2(@JvmField val h: Int) : BaseFuture()

/** The future a refresh hands out for its generation. */
class B7_2(holder: CacheConfigHolder, @JvmField val generation: Int) : BaseFuture()

/** Asks the sequencer again for the generation's future. */
class A7_2(private val holder: CacheConfigHolder, private val generation: Int) : AsyncCallable<Any?> {
    override fun call(): ListenableFuture<Any?> = holder.getOrCreateFuture(generation)
}

/** The fallback of a failed refresh: runs the callable in b (a is the context from I7_2). */
class F6_2(kind: Int, a: Any?, private val b: Any?) : AsyncFunction<Throwable, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Throwable): ListenableFuture<Any?> = (b as AsyncCallable<Any?>).call()
}
