// Stand-in for CameraX's holder of the processor node a callback belongs to.
package holders

class NodeHolder(@JvmField val node: Any?)
