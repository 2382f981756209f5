/*
 * Each snapshot pins its id when it is built and unpins it once in dispose, which also clears the
 * id from openSnapshots. The nested factories add the new id there through SnapshotAction. All of
 * this bookkeeping runs under SnapshotLock.
 */
package app.snapshot

import ads.cache.LambdaAdapter

/**
 * A snapshot: it sees the state as of [id] without the writes of the [invalid] ids, and reports
 * reads and writes to its observers. It pins its id until it is disposed.
 */
internal open class BaseSnapshot(
    val id: Int,
    val invalid: SnapshotIdSet,
    val readObserver: ((Any?) -> Any?)?,
    val writeObserver: ((Any?) -> Any?)?,
) {
    /** The pin handle; -1 once released. */
    var trackedId = synchronized(SnapshotLock) { pinSnapshotId(id) }

    /** A read-only snapshot of the same state. */
    open fun getSnapshot(): ReadonlySnapshot = createTransparentObserver(readObserver)

    /** Releases the pin once and closes the snapshot. */
    open fun dispose() {
        synchronized(SnapshotLock) {
            // trackedId doubles as a disposed flag, so a second dispose releases nothing and
            // leaves the sets alone.
            if (trackedId >= 0) {
                releaseSnapshotId(trackedId)
                trackedId = -1
                // Once the id is cleared, later global snapshots no longer count it among the
                // invalid ones.
                openSnapshots = openSnapshots.clear(id)
            }
        }
    }

    open fun notifyObservers() {}
    open fun activateNested() {}
    open fun deactivateNested() {}

    /**
     * Both observers go to ComposedHandler, and the result is cast to BaseSnapshot after
     * SnapshotAction has registered it.
     */
    open fun createNestedSnapshot(readObserver: ((Any?) -> Any?)?, writeObserver: ((Any?) -> Any?)?): BaseSnapshot =
        SnapshotAction(ComposedHandler(0, readObserver, writeObserver), 0)(invalid) as BaseSnapshot

    /**
     * Only the read observer is passed, wrapped by LambdaAdapter kind 23, which gives the
     * NestedSnapshot a fresh id.
     */
    open fun createTransparentObserver(readObserver: ((Any?) -> Any?)?): NestedSnapshot =
        SnapshotAction(LambdaAdapter(readObserver, 23), 0)(invalid) as NestedSnapshot
}

/** A snapshot that only reads; writing or nesting in it is not supported. */
internal open class ReadonlySnapshot(id: Int, invalid: SnapshotIdSet, readObserver: ((Any?) -> Any?)?) :
    BaseSnapshot(id, invalid, readObserver, null) {
    companion object {
        fun throwUnsupported(): Nothing = throw UnsupportedOperationException("Not supported by this snapshot")
    }
}

/** A read-only snapshot nested in another one, reporting reads to its observer. */
internal class NestedSnapshot(id: Int, invalid: SnapshotIdSet, readObserver: ((Any?) -> Any?)?) :
    ReadonlySnapshot(id, invalid, readObserver)
