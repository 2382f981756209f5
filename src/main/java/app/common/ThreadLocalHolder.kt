/*
 * initialValue runs on a thread's first get, so each thread creates its own Random lazily.
 */
package app.common

import java.util.Random

/** A thread-local value; kind 1 gives each thread its own Random. */
internal class ThreadLocalHolder(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = if (kind == 1) Random() else null
}
