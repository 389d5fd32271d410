// Stand-in for the in_app_purchase plug-in's pigeon Flutter API (InAppPurchaseCallbackApi): calls into Dart on [messenger].
package purchases

import app.platform.bridge.ServiceFactory
import io.flutter.plugin.common.BinaryMessenger

class PurchaseCallbackApi(val messenger: BinaryMessenger) {
    companion object {
        val codec: Lazy<Any?> = lazy(ServiceFactory(1))
    }
}
