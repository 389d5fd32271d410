// Stand-in for CameraX's output config: the use-case targets bitmask (1 preview, 2 video, 4 image).
package processing

class OutputConfig(@JvmField val targets: Int)
