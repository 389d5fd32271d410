package service

import settings.Settings
import java.io.File

/** Makes the folders that setup named (base, working, temp) before the core is set up in them. */
object CoreInitializer {
    fun initialize() {
        val prefs = Settings.preferences()
        for (key in listOf("base_dir", "working_dir", "tmp_dir")) {
            val dir = File(prefs.getString(key, "./")!!)
            if (!dir.isDirectory && !dir.mkdirs()) throw IllegalStateException("cannot create $key: $dir")
        }
    }
}
