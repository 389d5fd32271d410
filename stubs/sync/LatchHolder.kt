// Stand-in for a shrunk library holder of a CountDownLatch that a waiter blocks on.
package sync

import java.util.concurrent.CountDownLatch

class LatchHolder(val latch: CountDownLatch)
