package tasks

/** A state of a work operation (in progress, success, failure); the name is its text form. */
open class OperationState(private val name: String) {
    override fun toString(): String = name
}
