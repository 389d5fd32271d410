// Stand-in for Firebase Performance's frame counts (total, slow, frozen).
package frames

data class FrameCounts(@JvmField val total: Int, @JvmField val slow: Int, @JvmField val frozen: Int)
