// Stands in for a renamed transport store function (functions): reads dropped-event rows into health metrics.
package functions

import android.database.Cursor
import android.database.DatabaseUtils
import builders.RecordBuilder
import persistence.LocalEventStore

class CapturingFunction(private val store: Any?, private val map: HashMap<Any?, Any?>, private val builder: RecordBuilder, kind: Int) : (Cursor) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cursor: Cursor): Any? {
        // Each row adds (reason, count) to its log source's list.
        while (cursor.moveToNext()) {
            (map.getOrPut(cursor.getString(0)) { ArrayList<Pair<Int, Long>>() } as MutableList<Pair<Int, Long>>).add(cursor.getInt(1) to cursor.getLong(2))
        }
        for ((source, drops) in map) builder.sourceMetrics.add(source to drops)
        val s = store as LocalEventStore
        val db = s.database()
        // The window runs from the last metrics upload to now; the global metric is the store's size in bytes.
        builder.timeWindow = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null) to s.clock.now()
        builder.globalMetrics = db.pageSize * DatabaseUtils.longForQuery(db, "PRAGMA page_count", null)
        builder.appNamespace = s.appNamespace
        return builder.build()
    }
}
