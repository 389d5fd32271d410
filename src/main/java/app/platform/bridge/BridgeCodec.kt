package app.platform.bridge

import io.flutter.plugin.common.StandardMessageCodec

/**
 * The pigeon message codec of one plug-in API ([index]). The in-process host passes values as they are,
 * so every API's codec is the standard one.
 */
class BridgeCodec(val index: Int) : StandardMessageCodec()
