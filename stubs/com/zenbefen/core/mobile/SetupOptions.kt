// Stand-in for the native VPN core's SetupOptions (gomobile struct): the options Mobile.setup takes.
package com.zenbefen.core.mobile

class SetupOptions {
    var basePath = ""
    var workingDir = ""
    var tempDir = ""
    var fixAndroidStack = false
    var mode = 0L
    var listen = ""
    var secret = ""
    var debug = false
}
