// Stand-in for a shrunk Firebase result object (e6.f), handed on as a task result (CallbackAdapter kind 12).
package e6

class f
