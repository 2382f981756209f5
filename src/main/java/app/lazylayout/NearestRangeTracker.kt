/*
 * Tracks the first visible index and publishes the window it keeps ready as a flow.
 */
package app.lazylayout

import app.ranges.RangeUtils

import kotlinx.coroutines.flow.MutableStateFlow

/** The window of items around the first visible one that a lazy layout keeps ready; it starts at item 0. */
class NearestRangeTracker {
    var lastFirstVisibleItem = 0
    /**
     * Starts as items 0 to 129.
     */
    val rangeState = MutableStateFlow(RangeUtils.rangeOf(0, 130))
}
