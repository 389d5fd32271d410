// Stand-in for the Firebase plug-ins' registry of plug-in instances (read only for its loading).
package pigeon

object PigeonCache {
    @JvmField
    val instances = HashMap<String, Any?>()
}
