// Stand-in for CameraX's pending SettableFuture holder: keeps the completer of its future.
package surfaces

import futures.Completer

class PendingFuture {
    var completer: Completer? = null
}
