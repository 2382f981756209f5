/*
 * A single release call frees whatever the implementer holds.
 */
package app.galranex

/** Something that holds resources until released. */
interface Releasable {
    fun release()
}
