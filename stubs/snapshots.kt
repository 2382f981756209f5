// Stand-in for the Compose runtime's global snapshot state: its lock and the list of apply
// observers (two-argument functions), replaced under the lock when one is unregistered.
package snapshots

object SnapshotState {
    val lock = Any()

    var applyObservers: List<Any?> = emptyList()
}
