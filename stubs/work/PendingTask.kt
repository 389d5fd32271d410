// Stand-in for a Play services pending task: its TaskCompletionSource.
package work

import com.google.android.gms.tasks.TaskCompletionSource

class PendingTask {
    val source = TaskCompletionSource<Any?>()
}
