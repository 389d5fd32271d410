// Stand-in for androidx.work's Operation and its IN_PROGRESS state.
package operation

import tasks.OperationState

interface WorkOperation {
    companion object {
        @JvmField val IN_PROGRESS = OperationState("IN_PROGRESS")
    }
}
