// Stand-in for androidx.core's InputConnectionCompat commit-content lambda: the content it carries.
package editing

class ContentInfoHolder(val content: Any?)
