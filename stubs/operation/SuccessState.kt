// Stand-in for androidx.work's Operation.State.SUCCESS.
package operation

import tasks.OperationState

class SuccessState : OperationState("SUCCESS")
