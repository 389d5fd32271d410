package com.letsgovpn.app

import android.content.Intent

/** Shows Android's VPN consent screen and hands its result to [callback] as an ActivityResult. */
class VpnPermissionLauncher(private val activity: MainActivity, private val callback: e.b_2) {
    fun launch(intent: Intent) {
        activity.awaitingVpnPermission = true
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    fun onResult(resultCode: Int, data: Intent?) = callback.c(e.a_2(resultCode, data))

    companion object {
        const val REQUEST_CODE = 6103
    }
}
