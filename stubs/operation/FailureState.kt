// Stand-in for androidx.work's Operation.State.FAILURE with its cause.
package operation

import tasks.OperationState

class FailureState(@JvmField val error: Throwable) : OperationState("FAILURE (" + error.message + ")")
