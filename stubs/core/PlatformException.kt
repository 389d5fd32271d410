// Stand-in for Firebase's FirebaseException.
package core

open class PlatformException(message: String) : Exception(message)
