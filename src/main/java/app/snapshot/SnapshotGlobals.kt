/*
 * Holds the snapshot id counter, the open and pinned id sets and the global snapshot, all under
 * SnapshotLock; runGlobal is what replaces the global snapshot.
 */
package app.snapshot

import snapshots.SnapshotState

/** Guards every global below; the same lock that guards the runtime's apply observers. */
internal val SnapshotLock = SnapshotState.lock

/** Observers of writes to the global snapshot; replaced, never changed in place, under [SnapshotLock]. */
internal var applyObservers: List<(Any?) -> Any?> = emptyList()

/** The next id to hand out; id 1 is the first global snapshot. */
internal var nextSnapshotId = 2

/**
 * Returns the value and then increments it, so the first call gives 2 and the next gives 3.
 */
internal fun newSnapshotId() = synchronized(SnapshotLock) { nextSnapshotId++ }

/** Ids of the snapshots that are open; a new snapshot does not see their writes. */
internal var openSnapshots = SnapshotIdSet.EMPTY.set(1)

/** Ids of the snapshots that are pinned until they are disposed. */
internal val pinnedSnapshots = HashSet<Int>()

private var globalSnapshot: GlobalSnapshot? = null

internal val currentGlobalSnapshot: GlobalSnapshot
    get() = synchronized(SnapshotLock) {
        // Built on first read with id 1, the id that openSnapshots already holds.
        globalSnapshot ?: GlobalSnapshot(1, SnapshotIdSet.EMPTY).also { globalSnapshot = it }
    }

/** Pins [id]; the id is also its handle. Called under [SnapshotLock]. */
internal fun pinSnapshotId(id: Int): Int = id.also { pinnedSnapshots += it }

/** Releases a pin handle; an unknown handle is ignored. Called under [SnapshotLock]. */
internal fun releaseSnapshotId(handle: Int) {
    pinnedSnapshots -= handle
}

/**
 * Runs [action] on the invalid set of the current global snapshot (the open snapshots but the
 * global one), then replaces the global snapshot by a new one with the next id and returns what
 * [action] returned.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> runGlobal(action: (Any?) -> Any?): T = synchronized(SnapshotLock) {
    // currentGlobalSnapshot takes SnapshotLock again, which works because JVM monitors are
    // reentrant.
    val previous = currentGlobalSnapshot
    val result = action(openSnapshots.clear(previous.id))
    // openSnapshots is read again after the action, so any snapshot the action opened is invalid
    // for the new global snapshot.
    val next = GlobalSnapshot(nextSnapshotId++, openSnapshots.clear(previous.id))
    // Example: with open {1, 5} and next id 6, the action sees {5}, the new global snapshot gets
    // id 6 with invalid {5}, and open becomes {5, 6}.
    openSnapshots = openSnapshots.clear(previous.id).set(next.id)
    globalSnapshot = next
    previous.dispose()
    result as T
}

internal fun advanceGlobalSnapshot() {
    runGlobal<Any?> { null }
}
