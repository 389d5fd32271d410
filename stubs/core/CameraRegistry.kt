// Stand-in for CameraX's CameraRepository: its lock and the completer of its deinit future.
package core

import futures.Completer

class CameraRegistry {
    val lock = Any()
    var deinitCompleter: Completer? = null
}
