// Stand-in for the ads SDK's ping completion: a future completed with the ping's result.
package adsping

import com.google.common.util.concurrent.AbstractFuture

class PingCallback : AbstractFuture<Any?>() {
    fun complete(value: Any?): Boolean = set(value)
}
