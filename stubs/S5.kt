// Stand-in for S5, a renamed Kotlin standard-library class (duration conversion), as AdHelpers uses it.
package S5

import f8.d_2

object B_2 {
    /** The value, given in unit, in milliseconds. */
    @JvmStatic
    fun R(value: Long, unit: d_2): Long = unit.a.toMillis(value)
}
