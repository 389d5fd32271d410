// Stand-in for Wire's shrunk lazy service binding (I_2): f = the lazy handler.
package com.squareup.wire

class I_2(@JvmField val f: Lazy<*>)
