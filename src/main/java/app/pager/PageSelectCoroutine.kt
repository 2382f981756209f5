/*
 * Jumps a pager to one page without animation: waits for the first layout, clamps and stores the
 * page, resets the offset and key, updates the nearby-page window, then forces a remeasure.
 */
package app.pager

import app.lazylayout.NearestRangeTracker
import app.layout.Remeasurer
import app.ranges.RangeUtils
import app.state.MutableFloatCell
import app.state.MutableIntCell

import kotlin.math.max

class PageSelectCoroutine(
    private val pagerState: PageScrollState,
    private val page: Int
) {
    suspend operator fun invoke() {
        // Waits until the pager has been laid out once.
        pagerState.layoutAwaiter.awaitFirstLayout()
        val pageOffsetFraction = 0.0
        // The offset is fixed at 0.0, so this check always passes.
        if (!(-0.5 <= pageOffsetFraction) || !(pageOffsetFraction <= 0.5)) {
            throw IllegalArgumentException("pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to 0.5")
        }
        val targetPage = pagerState.coercePage(this.page)
        val position = pagerState.scrollPosition
        (position.currentPageState as MutableIntCell).set(targetPage)
        val nearestRange = position.nearestRange as NearestRangeTracker
        if (targetPage != nearestRange.lastFirstVisibleItem) {
            nearestRange.lastFirstVisibleItem = targetPage
            // Keeps a sliding window of nearby pages around the target page.
            val windowStart = targetPage / 30 * 30
            // For page 75 the window start is 60, so the range is 0 to 190 once the lower bound is
            // clamped at zero.
            nearestRange.rangeState.value = RangeUtils.rangeOf(max(windowStart - 100, 0), windowStart + 130)
        }
        (position.pageOffsetState as MutableFloatCell).set(0.0f)
        position.lastKnownKey = null
        (pagerState.remeasurerState.value as Remeasurer?)?.forceRemeasure()
    }
}
