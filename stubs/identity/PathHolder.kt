// Stand-in for a shrunk library path provider whose lazily made name is a random UUID.
package identity

class PathHolder
