package com.letsgovpn.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.ServiceStatus

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startCreatesApplicationAndActivityWithEveryChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertSame(activity.application, Application.getInstance())
        assertSame(activity, MainActivity.getInstanceAndAction())
        val served = activity.flutterEngine!!.dartExecutor.servedChannels
        listOf(
            "com.letsgovpn.app/service.status",
            "com.letsgovpn.app/service.alerts",
            "com.letsgovpn.app/service.logs",
            MainActivity.SERVICE_CHANNEL,
            MainActivity.PLATFORM_CHANNEL,
            MainActivity.UPDATER_CHANNEL,
            "dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.activate",
        ).forEach { assertTrue(it, it in served) }
        assertEquals(ServiceStatus.Stopped, activity.serviceStatus.value)
    }
}
