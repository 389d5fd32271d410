// Stand-in for App Check's integrity nonce response (shrunk f5.a_2): a = nonce.
package f5

class a_2(@JvmField val a: String)
