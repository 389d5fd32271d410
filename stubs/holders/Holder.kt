// Stand-in for the client library's API key holder.
package holders

class Holder(@JvmField val value: String)
