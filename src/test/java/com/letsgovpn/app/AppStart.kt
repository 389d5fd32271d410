package com.letsgovpn.app

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * README's start command: runs the app the way Android would, under Robolectric (Application, then
 * MainActivity), and prints the channels that the engine serves and the service status. Its name keeps
 * it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Application: ${Application.getInstance().javaClass.name}")
        println("Channels served by the engine:")
        activity.flutterEngine!!.dartExecutor.servedChannels.forEach { println("  $it") }
        println("Service status: ${activity.serviceStatus.value}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
