// Stand-in for CameraX's DualSurfaceProcessorNode (same output handling as the single node).
package dualprocessing

import java.util.concurrent.Executor
import processing.SurfaceNode

class DualSurfaceNode(executor: Executor) : SurfaceNode(executor)
