package lists

/** The one shared empty, read-only list of strings. */
object EmptyStringList : AbstractList<String>(), RandomAccess {
    override val size: Int get() = 0
    override fun get(index: Int): String = throw IndexOutOfBoundsException("Empty list has no element at $index")
}
