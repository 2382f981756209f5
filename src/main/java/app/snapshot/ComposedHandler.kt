package app.snapshot

/**
 * Snapshot callback: kind 0 opens a new snapshot on the given invalid set with the two handlers
 * as observers, any other kind calls both handlers in turn.
 */
internal class ComposedHandler(
    private val kind: Int,
    private val first: ((Any?) -> Any?)?,
    private val second: ((Any?) -> Any?)?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val invalid = value as SnapshotIdSet
                // Ids are taken under SnapshotLock, so concurrent calls never receive the same id.
                val id = synchronized(SnapshotLock) { nextSnapshotId++ }
                return BaseSnapshot(id, invalid, first, second)
            }
            1 -> {
                // Both handlers must be non-null; first always runs before second.
                first!!(value)
                second!!(value)
                return Unit
            }
            else -> {
                first!!(value)
                second!!(value)
                return Unit
            }
        }
    }
}
