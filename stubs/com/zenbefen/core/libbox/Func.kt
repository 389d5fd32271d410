// Stand-in for the VPN core's callback type Func (libbox): invoke runs it.
package com.zenbefen.core.libbox

fun interface Func {
    fun invoke()
}
