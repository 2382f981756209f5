/*
 * Copy-on-write: set and clear never touch the receiver, so a set that has been read once cannot
 * change under its reader.
 */
package app.snapshot

/** An immutable set of snapshot ids; set and clear return a new set. */
internal class SnapshotIdSet private constructor(private val ids: Set<Int>) {
    fun get(id: Int) = id in ids
    fun set(id: Int) = SnapshotIdSet(ids + id)
    fun clear(id: Int) = SnapshotIdSet(ids - id)

    companion object {
        val EMPTY = SnapshotIdSet(emptySet())
    }
}
