// Stand-in for a shrunk Firebase result object (e6.p_2), read from a finished task (CallbackAdapter kind 11).
package e6

class p_2
