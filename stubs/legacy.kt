// Stands in for a media cache library's legacy index file (legacy.LegacyIndexStorage): a versioned
// file of (id, key, metadata) entries, written atomically.
package legacy

import ads.cache.AtomicIndexFile
import ads.cache.CacheConfigHolder
import android.util.SparseArray
import cacheindex.CachedEntry
import cacheindex.IndexStorage
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class LegacyIndexStorage : IndexStorage {
    /**
     * Ignored, with secretKey: unlike the library's legacy index, nothing is encrypted.
     */
    @JvmField var cipher: Cipher? = null
    @JvmField var secretKey: SecretKeySpec? = null
    @JvmField var atomicFile: AtomicIndexFile? = null
    private var changed = false

    override fun initialize(uid: Long) {}

    override fun exists() = atomicFile!!.exists()

    override fun load(entries: HashMap<String, CachedEntry>, ids: SparseArray<String>) {
        // A bad version throws; the library clears both maps and deletes the file.
        DataInputStream(atomicFile!!.openRead().buffered()).use { input ->
            if (input.readInt() != VERSION) throw IOException("Unsupported index version")
            repeat(input.readInt()) {
                val entry = CachedEntry(input.readInt(), input.readUTF(), CacheConfigHolder.readEntries(input))
                entries[entry.key] = entry
                ids.put(entry.id, entry.key)
            }
        }
    }

    override fun storeFully(entries: HashMap<String, CachedEntry>) {
        val file = atomicFile!!
        val stream = file.startWrite()
        try {
            val output = DataOutputStream(stream.buffered())
            // No flags word or closing hash code is written, unlike the library's format.
            output.writeInt(VERSION)
            output.writeInt(entries.size)
            for (entry in entries.values) {
                output.writeInt(entry.id)
                output.writeUTF(entry.key)
                CacheConfigHolder.writeEntries(entry.metadata, output)
            }
            output.flush()
            file.finishWrite(stream)
            changed = false
        } catch (e: IOException) {
            file.failWrite(stream)
            throw e
        }
    }

    override fun storeIncremental(entries: HashMap<String, CachedEntry>) { if (changed) storeFully(entries) }

    override fun onUpdate(entry: CachedEntry) { changed = true }

    override fun onRemove(entry: CachedEntry, neverStored: Boolean) { changed = true }

    override fun delete() { atomicFile!!.delete() }

    private companion object { const val VERSION = 2 }
}
