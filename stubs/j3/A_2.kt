// Stand-in for Play services' Preconditions (shrunk j3.A_2): h = checkNotNull, e = checkNotEmpty.
package j3

object A_2 {
    @JvmStatic
    fun h(value: Any?): Any = value ?: throw NullPointerException("null reference")

    @JvmStatic
    fun e(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value
    }
}
