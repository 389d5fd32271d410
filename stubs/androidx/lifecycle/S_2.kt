// Stand-in for androidx.lifecycle's shrunk SavedStateHandleSupport (S_2): f = the owner's saved-state-handles
// view model, made once and then kept in the owner's store.
package androidx.lifecycle

object S_2 {
    class SavedStateHandlesVM

    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    @JvmStatic
    fun f(owner: c0_2): SavedStateHandlesVM =
        synchronized(owner) { owner.viewModelStore.getOrPut(KEY) { SavedStateHandlesVM() } as SavedStateHandlesVM }
}
