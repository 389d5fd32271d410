package tasks

/** Readable names of a camera use-case targets bitmask, e.g. 3 -> "PREVIEW|VIDEO_CAPTURE". */
object TargetNames {
    private val NAMES = linkedMapOf(4 to "IMAGE_CAPTURE", 1 to "PREVIEW", 2 to "VIDEO_CAPTURE")

    @JvmStatic
    fun describe(targets: Int): String = NAMES.filterKeys { targets and it != 0 }.values.joinToString("|")
}
