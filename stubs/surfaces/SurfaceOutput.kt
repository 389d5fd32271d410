// Stand-in for CameraX's SurfaceOutputImpl: keeps the completer of its close future.
package surfaces

import futures.Completer

class SurfaceOutput {
    var closeCompleter: Completer? = null
}
