/*
 * Tests PageSelectCoroutine, which moves a PageScrollState to a requested page. The first case
 * expects it to wait for the state's layout awaiter and only then apply the page. The second
 * expects an out-of-range page to be clamped, and expects the nearest-item window to stay as it is
 * when the first visible page does not change.
 */
package app.pager

import app.layout.Remeasurer
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PageSelectCoroutineTest {
    @Test
    fun waitsForLayoutThenScrollsAndMovesWindow() = runBlocking {
        val state = PageScrollState(500)
        var remeasured = 0
        state.remeasurerState.value = Remeasurer { remeasured++ }
        val pos = state.scrollPosition
        pos.pageOffsetState.set(0.3f)
        pos.lastKnownKey = "key"
        // Launching and then yielding lets the selection coroutine run until it suspends. The
        // checks that follow expect it to still be active with the page at 0, so nothing is
        // applied before onLayout. After onLayout it is expected to land on page 275, reset the
        // 0.3 offset to 0, clear the remembered key and remeasure exactly once.
        val job = launch { PageSelectCoroutine(state, 275)() }
        yield()
        assertTrue(job.isActive)
        assertEquals(0, pos.currentPageState.value)
        state.layoutAwaiter.onLayout()
        job.join()
        assertEquals(275, pos.currentPageState.value)
        assertEquals(170 until 400, pos.nearestRange.rangeState.value)
        assertEquals(0f, pos.pageOffsetState.value)
        assertNull(pos.lastKnownKey)
        assertEquals(1, remeasured)
    }

    @Test
    fun clampsPageAndKeepsWindowWhenFirstVisibleUnchanged() = runBlocking {
        val state = PageScrollState(10)
        state.layoutAwaiter.onLayout()
        val pos = state.scrollPosition
        // Page 99 on a 10-page state is expected to clamp to 9, the last index, and to move the
        // window to 0 until 130.
        PageSelectCoroutine(state, 99)()
        assertEquals(9, pos.currentPageState.value)
        assertEquals(0 until 130, pos.nearestRange.rangeState.value)
        // The window is set by hand, then the page that is already current is selected again; the
        // window must stay 5 until 6 because the first visible page has not moved.
        pos.nearestRange.rangeState.value = 5 until 6
        PageSelectCoroutine(state, 9)()
        assertEquals(5 until 6, pos.nearestRange.rangeState.value)
    }
}
