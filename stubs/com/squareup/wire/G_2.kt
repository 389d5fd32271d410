// Stand-in for Wire's shrunk service wrapper (G_2) around a handler.
package com.squareup.wire

import handler.ServiceHandler

class G_2(val handler: ServiceHandler)
