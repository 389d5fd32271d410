// Stand-in for Room's entity insertion adapters of the work database (kind selects the entity table).
package workdb

import androidx.work.impl.WorkDatabase_Impl

class RecordInserter(private val db: WorkDatabase_Impl, private val kind: Int) {
    private val sql = when (kind) {
        1 -> "INSERT OR IGNORE INTO `dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
        3 -> "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        6 -> "INSERT OR IGNORE INTO `worktag` (`tag`,`work_spec_id`) VALUES (?,?)"
        else -> "INSERT OR IGNORE INTO `workname` (`name`,`work_spec_id`) VALUES (?,?)"
    }

    fun insert(record: WorkRecord) {
        // This compiles a new statement on every insert, while Room's insertion adapters reuse one
        // shared statement.
        db.db.compileStatement(sql).use { statement ->
            statement.bindString(1, record.key)
            when (val value = record.value) {
                null -> statement.bindNull(2)
                is Number -> statement.bindLong(2, value.toLong())
                else -> statement.bindString(2, value.toString())
            }
            statement.executeInsert()
        }
    }
}
