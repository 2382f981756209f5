/*
 * Everything is created with the pager: a one-shot layout signal, the page and offset cells with
 * the nearest-range window, and a nullable remeasurer flow.
 */
package app.pager

import app.layout.Remeasurer
import app.lazylayout.NearestRangeTracker
import app.state.MutableFloatCell
import app.state.MutableIntCell

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/** State of a pager with [pageCount] pages: where it is scrolled to and whether it was laid out. */
class PageScrollState(val pageCount: Int) {
    val layoutAwaiter = LayoutAwaiter()
    val scrollPosition = ScrollPosition()
    /**
     * Starts null, so readers must cope with there being no remeasurer.
     */
    val remeasurerState = MutableStateFlow<Remeasurer?>(null)

    /** The page clamped into 0 until pageCount (0 for an empty pager). */
    fun coercePage(page: Int): Int = if (pageCount == 0) 0 else page.coerceIn(0, pageCount - 1)

    class LayoutAwaiter {
        // Never reset, so awaitFirstLayout returns at once after the first layout.
        private val laidOut = CompletableDeferred<Unit>()

        /** Called by the pager layout after each layout pass. */
        fun onLayout() {
            // complete is ignored once the deferred is done, so later layout passes change
            // nothing.
            laidOut.complete(Unit)
        }

        /** Returns once the pager has been laid out; suspends until then. */
        suspend fun awaitFirstLayout() = laidOut.await()
    }

    class ScrollPosition {
        /**
         * Page 0 matches nearestRange's first window around item 0.
         */
        val currentPageState = MutableIntCell(0)
        val nearestRange = NearestRangeTracker()
        val pageOffsetState = MutableFloatCell(0f)
        var lastKnownKey: Any? = null
    }
}
