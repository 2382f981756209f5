/*
 * Callers read positions only after next has returned true.
 */
package app.chunks

/** Walks media chunks one at a time; the position getters are valid only on a current chunk. */
interface ChunkIterator {
    fun next(): Boolean

    fun throwUnsupportedLong(): Long

    fun throwUnsupportedPosition(): Long
}
