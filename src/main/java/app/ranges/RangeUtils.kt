/*
 * Builds half-open ranges: rangeOf(0, 130) holds 0 through 129.
 */
package app.ranges

object RangeUtils {
    /** The range from [start] to [endExclusive], the end excluded. */
    fun rangeOf(start: Int, endExclusive: Int): IntRange = start until endExclusive
}
