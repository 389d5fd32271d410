// Stand-in for a shrunk lifecycle observer of its own owner: it keeps the last event and leaves the owner's
// registry once the owner is destroyed.
package component

import androidx.lifecycle.Lifecycle

class ForwardObserver(private val owner: LifecycleComponent, private val kind: Int) {
    var lastEvent: Lifecycle.Event? = null
        private set

    fun onStateChanged(event: Lifecycle.Event) {
        lastEvent = event
        if (event == Lifecycle.Event.ON_DESTROY) owner.l().observers.remove(this)
    }
}
