// Stand-in for a shrunk lifecycle registry: a(observer) adds an observer; dispatch hands it each later event.
package component

import androidx.lifecycle.Lifecycle
import java.util.concurrent.CopyOnWriteArrayList

class ObserverRegistry {
    val observers = CopyOnWriteArrayList<ForwardObserver>()

    fun a(observer: ForwardObserver) {
        observers.add(observer)
    }

    fun dispatch(event: Lifecycle.Event) = observers.forEach { it.onStateChanged(event) }
}
