// Stand-in for the camera library's profile property list.
package feature

enum class ProfileProperty { DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT }
