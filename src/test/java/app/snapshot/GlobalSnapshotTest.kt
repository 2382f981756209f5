/*
 * Exercises the global snapshot. It checks how the write observer is built from the registered
 * apply observers, and how taking a nested snapshot or a transparent observer replaces the current
 * global snapshot and advances the shared id counter. It also checks that dispose releases the pin
 * only once, that nesting calls are refused, and that ComposedHandler and MultiplexCallback call
 * and remove observers.
 */
package app.snapshot

import app.bridge.MultiplexCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import snapshots.SnapshotState

class GlobalSnapshotTest {
    @Test
    fun writeObserverComesFromApplyObservers() {
        val calls = mutableListOf<String>()
        val a: (Any?) -> Any? = { calls += "a$it" }
        val b: (Any?) -> Any? = { calls += "b$it" }
        // With one apply observer, that same function is expected to be the write observer. With
        // two, both must run in order, so calls gets a1 then b1. With none, calling the write
        // observer must record nothing.
        applyObservers = listOf(a)
        assertSame(a, GlobalSnapshot(100, SnapshotIdSet.EMPTY).writeObserver)
        applyObservers = listOf(a, b)
        GlobalSnapshot(101, SnapshotIdSet.EMPTY).writeObserver!!(1)
        applyObservers = emptyList()
        GlobalSnapshot(102, SnapshotIdSet.EMPTY).writeObserver!!(2)
        assertEquals(listOf("a1", "b1"), calls)
    }

    @Test
    fun nestedSnapshotsAdvanceTheGlobalOne() {
        val global = currentGlobalSnapshot
        // nextSnapshotId is read first so the expected ids are relative and hold whatever earlier
        // tests advanced it to. With it at 10, the nested snapshot gets 10, the replacing global
        // snapshot 11 and the transparent observer 12, which counts 10 as invalid.
        val id = nextSnapshotId
        val read: (Any?) -> Any? = { it }
        val nested = global.createNestedSnapshot(read, null)
        assertEquals(id, nested.id)
        assertSame(read, nested.readObserver)
        assertTrue(openSnapshots.get(id))
        assertFalse(nested.invalid.get(global.id))
        assertEquals(-1, global.trackedId)
        val next = currentGlobalSnapshot
        assertEquals(id + 1, next.id)
        val observer = next.createTransparentObserver(read)
        assertEquals(id + 2, observer.id)
        assertTrue(observer.invalid.get(id))
        assertSame(read, observer.readObserver)
        // notifyObservers is expected to replace the current global snapshot once more.
        next.notifyObservers()
        assertNotSame(next, currentGlobalSnapshot)
    }

    @Test
    fun globalSnapshotReleasesOnceAndRefusesNesting() {
        // The first dispose is expected to drop the id from pinnedSnapshots. After the id is
        // pinned again by hand, a second dispose must leave it pinned, so the release happens only
        // once.
        val global = GlobalSnapshot(nextSnapshotId++, SnapshotIdSet.EMPTY)
        global.dispose()
        assertFalse(global.id in pinnedSnapshots)
        pinnedSnapshots += global.id
        global.dispose()
        assertTrue(global.id in pinnedSnapshots)
        assertThrows(IllegalStateException::class.java) { global.getSnapshot() }
        assertThrows(UnsupportedOperationException::class.java) { global.activateNested() }
        assertThrows(UnsupportedOperationException::class.java) { global.deactivateNested() }
    }

    @Test
    fun composedHandlerCallsBothInOrderAndUnregisterRemovesObserver() {
        val calls = mutableListOf<Any?>()
        // ComposedHandler is expected to call the first function and then the second with the same
        // argument, and to return Unit.
        assertEquals(Unit, ComposedHandler(1, { calls += "f$it" }, { calls += "s$it" })(0))
        assertEquals(listOf("f0", "s0"), calls)
        val f: (Any?, Any?) -> Unit = { _, _ -> }
        val g: (Any?, Any?) -> Unit = { _, _ -> }
        // Unregistering a MultiplexCallback built on f must remove just f from
        // SnapshotState.applyObservers, leaving g.
        SnapshotState.applyObservers = listOf(f, g)
        MultiplexCallback(f).unregisterCallback()
        assertEquals(listOf(g), SnapshotState.applyObservers)
    }
}
