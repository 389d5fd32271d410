// Stand-in for the share plug-in's FileProvider authority helper.
package util

object ShareAuthority {
    @JvmStatic
    fun authority(packageName: String, suffix: String): String = packageName + suffix
}
