// Stand-in for androidx.fragment's registered lifecycle callback and its recursive flag.
package fragment

import perf.FragmentMonitor

class LifecycleCallbackHolder(@JvmField val callback: FragmentMonitor, @JvmField val recursive: Boolean)
