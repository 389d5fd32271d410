// Stand-in for androidx.work's small entities (Dependency, Preference, WorkTag, WorkName): a key and its value.
package workdb

data class WorkRecord(val key: String, val value: Any?)
