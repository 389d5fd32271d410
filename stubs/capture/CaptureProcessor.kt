// Stand-in for CameraX's CaptureNode.
package capture

open class CaptureProcessor
