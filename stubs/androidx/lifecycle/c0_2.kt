// Stand-in for androidx.lifecycle's shrunk ViewModelStoreOwner (c0_2): the owner of a view-model store.
package androidx.lifecycle

interface c0_2 {
    val viewModelStore: MutableMap<String, Any>
}
