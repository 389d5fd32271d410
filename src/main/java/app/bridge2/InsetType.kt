package app.bridge2

/** The window inset types a view can be told to zero (SystemBarsHandler.applyInsets). */
enum class InsetType {
    STATUS_BARS,
    NAVIGATION_BARS,
    CAPTION_BAR,
    IME,
    SYSTEM_GESTURES,
    MANDATORY_SYSTEM_GESTURES,
    TAPPABLE_ELEMENT,
    DISPLAY_CUTOUT,
    SYSTEM_BARS,
}
