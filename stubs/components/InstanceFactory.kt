// Stand-in for Firebase's ComponentFactory: makes a component from the container it lives in.
package components

fun interface InstanceFactory {
    fun create(container: InstanceContainer): Any?
}
