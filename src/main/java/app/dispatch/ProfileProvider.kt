package app.dispatch

import feature.ProfileProperty

/** Names the camera profile property that SwitchingSupplier kind 0 maps to its index. */
fun interface ProfileProvider {
    fun property(): ProfileProperty
}
