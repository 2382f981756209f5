// Stands in for a media cache library's database provider (db.DatabaseProvider); an
// android.database.sqlite.SQLiteOpenHelper that implements it serves as one.
package db

import android.database.sqlite.SQLiteDatabase

/**
 * Lacks the library's getReadableDatabase.
 */
interface DatabaseProvider { fun getWritableDatabase(): SQLiteDatabase }
