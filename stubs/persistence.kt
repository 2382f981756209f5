// Stands in for a renamed transport event store (persistence): a SQLite store of dropped-event counts.
package persistence

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

interface MetricsStore

fun interface Clock { fun now(): Long }

class LocalEventStore(context: Context, @JvmField val clock: Clock) : SQLiteOpenHelper(context, "event_store.db", null, 1), MetricsStore {
    @JvmField val appNamespace: String = context.packageName

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf<Any>(clock.now()))
    }

    /**
     * Does nothing on a version change, whereas the transport runtime's schema manager runs its
     * migration steps.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun database(): SQLiteDatabase = writableDatabase

    companion object {
        // Applies fn to the cursor and closes it afterwards.
        @JvmStatic fun withCursor(cursor: Cursor, fn: (Cursor) -> Any?): Any? = try { fn(cursor) } finally { cursor.close() }
    }
}
