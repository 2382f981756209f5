package app.random

import app.common.ThreadLocalHolder

import java.util.Random

/** Provides random values from a thread-local holder. */
internal class RandomProvider : RandomSource() {
    private val randomHolder = ThreadLocalHolder(1)

    /**
     * The holder's value must be a Random, or the cast throws.
     */
    override fun random(): Random = randomHolder.get() as Random
}
