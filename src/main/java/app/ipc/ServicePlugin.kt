/*
 * Flutter plugin that exposes service status and service alerts as two event channels. On listen,
 * each stream handler wraps the Flutter sink in a ServiceObserver and registers it with
 * observeForever on the matching MainActivity LiveData. It keeps that observer in a field so
 * onCancel or engine detach can remove it. The handlers are inner classes because they share those
 * fields with onDetachedFromEngine.
 */
package app.ipc

import com.letsgovpn.app.MainActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMethodCodec

class ServicePlugin: FlutterPlugin {
    private var statusChannel: EventChannel? = null
    private var statusSink: ServiceObserver? = null
    private var alertsChannel: EventChannel? = null
    private var alertsSink: ServiceObserver? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        statusChannel = EventChannel(binding.binaryMessenger, "com.letsgovpn.app/service.status", StandardMethodCodec.INSTANCE)
        alertsChannel = EventChannel(binding.binaryMessenger, "com.letsgovpn.app/service.alerts", StandardMethodCodec.INSTANCE)
        statusChannel!!.setStreamHandler(EventHandler())
        alertsChannel!!.setStreamHandler(AlertsStreamHandler())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Observers added with observeForever are not tied to any lifecycle, so detach removes any
        // still registered before clearing each channel's handler.
        statusSink?.let {
            MainActivity.getInstanceAndAction().serviceStatus.removeObserver(it)
        }
        statusChannel?.setStreamHandler(null)
        alertsSink?.let {
            MainActivity.getInstanceAndAction().serviceAlert.removeObserver(it)
        }
        alertsChannel?.setStreamHandler(null)
    }

    inner class AlertsStreamHandler: EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            alertsSink = ServiceObserver(events, 1)
            // The current alert is sent once through the observer by hand before it is registered.
            MainActivity.getInstanceAndAction()?.serviceAlert?.let { alertsSink!!.onChanged(it.value) }
            MainActivity.getInstanceAndAction()?.serviceAlert?.observeForever(alertsSink!!)
        }

        override fun onCancel(arguments: Any?) {
            alertsSink!!.let {
                MainActivity.getInstanceAndAction()!!.serviceAlert.removeObserver(it)
            }
            // Clearing the field lets detach skip an observer that has already been removed.
            alertsSink = null
        }
    }

    inner class EventHandler: EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
            statusSink = ServiceObserver(events, 0)
            // Unlike the alerts handler, this one sends no value by hand before registering.
            MainActivity.getInstanceAndAction()?.serviceStatus?.observeForever(statusSink!!)
        }

        override fun onCancel(arguments: Any?) {
            statusSink?.let {
                MainActivity.getInstanceAndAction()!!.serviceStatus.removeObserver(it)
            }
            statusSink = null
        }
    }
}
