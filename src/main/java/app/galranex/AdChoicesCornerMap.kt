/*
 * Indexing by b_2 ordinal lets a corner switch run on ints; constants not set here stay 0.
 */
package app.galranex

import H5.b_2

/** Switch map of the AdChoices corners: top-left 1, bottom-left 2, bottom-right 3, top-right 4, by name. */
object AdChoicesCornerMap {
    @JvmField
    val cornerCases = IntArray(b_2.values().size).also {
        it[b_2.TOP_LEFT.ordinal] = 1
        it[b_2.BOTTOM_LEFT.ordinal] = 2
        it[b_2.BOTTOM_RIGHT.ordinal] = 3
        it[b_2.TOP_RIGHT.ordinal] = 4
    }
}
