// Stand-in for Flutter's shrunk method-call handler (u7.o_2, MethodChannel.MethodCallHandler).
package u7

fun interface o_2 {
    fun onMethodCall(call: n_2, result: p_2)
}
