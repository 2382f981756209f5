// Stands in for a media cache library's content index (cacheindex.*): entries, their metadata, and
// the SQLite storage that keeps one table per index uid.
package cacheindex

import ads.cache.CacheConfigHolder
import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import db.DatabaseProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

class EntryMetadata(@JvmField val metadata: HashMap<String, ByteArray>) {
    companion object { @JvmField val EMPTY = EntryMetadata(HashMap()) }
}

class CachedEntry(@JvmField val id: Int, @JvmField val key: String, @JvmField val metadata: EntryMetadata) {
    @JvmField val spans = ArrayList<Any>()
    @JvmField val lockedRanges = ArrayList<Any>()
}

interface IndexStorage {
    fun initialize(uid: Long)
    fun exists(): Boolean
    fun load(entries: HashMap<String, CachedEntry>, ids: SparseArray<String>)
    fun storeFully(entries: HashMap<String, CachedEntry>)
    fun storeIncremental(entries: HashMap<String, CachedEntry>)
    fun onUpdate(entry: CachedEntry)
    fun onRemove(entry: CachedEntry, neverStored: Boolean)
    fun delete()
}

/** Changes since the last store are kept by id (null for a removal) and written in one transaction. */
class DatabaseIndexStorage(private val provider: DatabaseProvider?) : IndexStorage {
    private var table = ""
    private val pending = HashMap<Int, CachedEntry?>()

    override fun initialize(uid: Long) { table = "CacheIndex" + java.lang.Long.toHexString(uid) }

    override fun exists() = DatabaseUtils.queryNumEntries(provider!!.getWritableDatabase(), "sqlite_master", "type = 'table' AND name = ?", arrayOf(table)) > 0

    /**
     * Reads rows without checking a stored table version, unlike the library, which also keeps a
     * version record and drops a table whose version does not match.
     */
    override fun load(entries: HashMap<String, CachedEntry>, ids: SparseArray<String>) {
        if (!exists()) return
        // SQLite errors pass up unwrapped here, whereas the library rethrows them as an
        // IOException.
        provider!!.getWritableDatabase().query(table, arrayOf("id", "key", "metadata"), null, null, null, null, null).use { c ->
            while (c.moveToNext()) {
                val entry = CachedEntry(c.getInt(0), c.getString(1), CacheConfigHolder.readEntries(DataInputStream(ByteArrayInputStream(c.getBlob(2)))))
                entries[entry.key] = entry
                ids.put(entry.id, entry.key)
            }
        }
    }

    override fun storeFully(entries: HashMap<String, CachedEntry>) = write { db ->
        db.delete(table, null, null)
        for (entry in entries.values) put(db, entry)
    }

    override fun storeIncremental(entries: HashMap<String, CachedEntry>) {
        if (pending.isEmpty()) return
        write { db -> for ((id, entry) in pending) if (entry == null) db.delete(table, "id = ?", arrayOf(id.toString())) else put(db, entry) }
    }

    override fun onUpdate(entry: CachedEntry) { pending[entry.id] = entry }

    override fun onRemove(entry: CachedEntry, neverStored: Boolean) { if (neverStored) pending.remove(entry.id) else pending[entry.id] = null }

    /**
     * Drops only the table, while the library also removes the version record kept for this index.
     */
    override fun delete() { provider!!.getWritableDatabase().execSQL("DROP TABLE IF EXISTS $table") }

    private fun write(body: (SQLiteDatabase) -> Unit) {
        val db = provider!!.getWritableDatabase()
        db.beginTransaction()
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY NOT NULL, key TEXT NOT NULL, metadata BLOB NOT NULL)")
            body(db)
            db.setTransactionSuccessful()
            pending.clear()
        } finally {
            db.endTransaction()
        }
    }

    private fun put(db: SQLiteDatabase, entry: CachedEntry) {
        val bytes = ByteArrayOutputStream()
        CacheConfigHolder.writeEntries(entry.metadata, DataOutputStream(bytes))
        val values = ContentValues()
        values.put("id", entry.id)
        values.put("key", entry.key)
        values.put("metadata", bytes.toByteArray())
        db.replaceOrThrow(table, null, values)
    }
}
