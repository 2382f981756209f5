// Stands in for a renamed primitives library (util.LongArrays): clamping a long into a range.

package util

/**
 * No check that min is at most max, unlike Guava's Longs.constrainToRange, which throws.
 */
object LongArrays { @JvmStatic fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max)) }
