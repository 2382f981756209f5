/*
 * Defines the global snapshot, a BaseSnapshot whose write observer fans out to the apply observers
 * and whose nested snapshots are created through runGlobal. Notifying observers advances the
 * global snapshot, and disposing releases its tracked id under SnapshotLock.
 */
package app.snapshot

import ads.cache.LambdaAdapter

/** The global snapshot; it cannot be applied directly. */
internal class GlobalSnapshot(id: Int, invalid: SnapshotIdSet) :
    BaseSnapshot(
        id = id,
        invalid = invalid,
        readObserver = null,
        writeObserver = observerFor(),
    ) {
    companion object {
        private fun observerFor(): ((Any?) -> Any?)? {
            return synchronized(SnapshotLock) {
                val observers = applyObservers
                // With exactly one observer it is used as is; with zero or several, a lambda calls
                // each in list order, so an empty list yields a no-op observer rather than null.
                when (observers.size) {
                    1 -> observers[0]
                    else -> { value: Any? -> observers.forEach { observer -> observer(value) } }
                }
            }
        }
    }

    override fun getSnapshot(): ReadonlySnapshot =
        error("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot")

    override fun dispose() {
        synchronized(SnapshotLock) {
            // Release the held id only once.
            val handle = trackedId
            if (handle >= 0) {
                releaseSnapshotId(handle)
                trackedId = -1
            }
        }
    }

    override fun notifyObservers() {
        advanceGlobalSnapshot()
    }

    override fun activateNested() {
        ReadonlySnapshot.throwUnsupported()
    }

    override fun deactivateNested() {
        ReadonlySnapshot.throwUnsupported()
    }

    override fun createNestedSnapshot(
        readObserver: ((Any?) -> Any?)?,
        writeObserver: ((Any?) -> Any?)?,
    ): BaseSnapshot = runGlobal(SnapshotAction(ComposedHandler(0, readObserver, writeObserver), 0))

    override fun createTransparentObserver(readObserver: ((Any?) -> Any?)?): NestedSnapshot =
        runGlobal(SnapshotAction(LambdaAdapter(readObserver, 23), 0))
}
