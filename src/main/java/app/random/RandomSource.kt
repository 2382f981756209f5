/*
 * Subclasses return the java Random to draw from on each call.
 */
package app.random

/** A kotlin Random that draws every value from the java.util.Random that [random] returns. */
internal abstract class RandomSource : kotlin.random.Random() {
    abstract fun random(): java.util.Random

    /**
     * The mask is 0 when bitCount is 0, where ushr 32 would shift nothing.
     */
    override fun nextBits(bitCount: Int): Int = random().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}
