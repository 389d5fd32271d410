// Stand-in for androidx.work's Room database: a real SQLite database with the dependency, Preference, worktag and workname tables.
package androidx.work.impl

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import room.RoomQuery

class WorkDatabase_Impl @JvmOverloads constructor(path: String? = null, private val allowMainThreadQueries: Boolean = false) {
    @JvmField val db: SQLiteDatabase =
        if (path == null) SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(path, null)

    /**
     * Creates only four of WorkManager's tables; its Room schema has more, such as WorkSpec.
     */
    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS `dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `worktag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `workname` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`))")
    }

    fun assertNotMainThread() {
        check(allowMainThreadQueries || Looper.myLooper() != Looper.getMainLooper()) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    /**
     * Unlike Room's query, this skips the assertNotMainThread check.
     */
    fun query(query: RoomQuery): Cursor =
        db.rawQueryWithFactory({ _, driver, table, program ->
            query.bindTo(program)
            SQLiteCursor(driver, table, program)
        }, query.sql, null, "")
}
