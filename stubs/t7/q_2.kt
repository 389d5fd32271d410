// Stand-in for Flutter's shrunk method result (t7.q_2): c = success, b = error, a = notImplemented.
package t7

interface q_2 : u7.p_2 {
    fun a()
    fun b(code: String, message: String?, details: Any?)
    fun c(result: Any?)
}
