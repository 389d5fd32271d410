/*
 * Value record pairing an update file with its sha256 string and version code.
 */
package app.ipc

import java.io.File

data class PendingUpdate(
    val file: File,
    val sha256: String,
    val versionCode: Long,
)
