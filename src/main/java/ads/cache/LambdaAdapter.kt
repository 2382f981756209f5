/*
 * Opens a NestedSnapshot with a fresh id over the given invalid set, and reports its reads to fn.
 */
package ads.cache

import app.snapshot.NestedSnapshot
import app.snapshot.SnapshotIdSet
import app.snapshot.newSnapshotId

/** Kind 23 (the one in use): applied to an invalid set, opens a nested snapshot observed by [fn]. */
internal class LambdaAdapter(private val fn: ((Any?) -> Any?)?, private val kind: Int) : (Any?) -> Any? {
    /**
     * The cast fails on anything but a SnapshotIdSet.
     */
    override fun invoke(invalid: Any?): Any? = NestedSnapshot(newSnapshotId(), invalid as SnapshotIdSet, fn)
}
