/*
 * Marks each snapshot that its factory builds as open, under SnapshotLock.
 */
package app.snapshot

/** Applied to an invalid set: opens the snapshot [block] makes from it and registers it as open. */
internal class SnapshotAction(
    private val block: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(invalid: Any?): Any? {
        val snapshot = block(invalid) as BaseSnapshot
        // This runs after block returns, so a failing block registers nothing.
        synchronized(SnapshotLock) { openSnapshots = openSnapshots.set(snapshot.id) }
        return snapshot
    }
}
