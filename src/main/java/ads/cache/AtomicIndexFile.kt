package ads.cache

/**
 * The legacy index file: writes go to the file while the previous version is kept as a backup
 * until the write finishes.
 */
typealias AtomicIndexFile = android.util.AtomicFile
