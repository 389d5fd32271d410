package app.bridge

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import share.ShareHelper
import shareplus.ShareResultManager

/** The share plug-in: serves [CHANNEL] through [PluginBridge] kind 28, with [activity] hosting the share sheet. */
class SharePlugin(private val activity: Activity) : FlutterPlugin {
    /** Answers the pending share call when the share sheet's result comes back to the activity. */
    val results = ShareResultManager()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val helper = ShareHelper(binding.applicationContext, activity, results)
        MethodChannel(binding.binaryMessenger, CHANNEL).setMethodCallHandler(PluginBridge(helper, results))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, CHANNEL).setMethodCallHandler(null)
    }

    companion object {
        const val CHANNEL = "dev.fluttercommunity.plus/share"
    }
}
