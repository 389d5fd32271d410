// Stand-in for Firebase Performance's shrunk Optional (b = present, a = value).
package com.google.firebase.perf.util

class g_2 @JvmOverloads constructor(private val value: Any? = null) {
    fun b(): Boolean = value != null

    fun a(): Any = value ?: throw NoSuchElementException("No value present")
}
