// Stand-in for Room's RoomSQLiteQuery: SQL with its bound arguments, taken from and given back to a small pool.
package room

import android.database.sqlite.SQLiteProgram

class RoomQuery private constructor() {
    var sql: String = ""
        private set
    /**
     * Only strings and nulls bind here, while Room's query also binds longs, doubles and blobs.
     */
    private var args = arrayOfNulls<String>(0)

    fun bindNull(index: Int) { args[index - 1] = null }

    fun bindString(index: Int, value: String) { args[index - 1] = value }

    fun bindTo(program: SQLiteProgram) {
        args.forEachIndexed { i, v -> if (v == null) program.bindNull(i + 1) else program.bindString(i + 1, v) }
    }

    fun release() {
        args = arrayOfNulls(0)
        synchronized(pool) { if (pool.size < 15) pool.add(this) }
    }

    companion object {
        private val pool = ArrayList<RoomQuery>()

        @JvmStatic
        fun acquire(argCount: Int, sql: String): RoomQuery {
            val query = synchronized(pool) { pool.removeLastOrNull() } ?: RoomQuery()
            query.sql = sql
            query.args = arrayOfNulls(argCount)
            return query
        }
    }
}
