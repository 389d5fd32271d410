// Stand-in for Firebase's ComponentContainer: gives the instance registered for a type.
package components

interface InstanceContainer {
    fun get(type: Class<*>): Any?
}
