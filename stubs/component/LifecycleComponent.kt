// Stand-in for a shrunk lifecycle owner (ComponentActivity shape): l() = its lifecycle registry.
package component

interface LifecycleComponent {
    fun l(): ObserverRegistry
}
