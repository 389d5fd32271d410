package app.ipc

import state.ErrorCode
import state.ServiceStatus

/** An alert for the alerts stream: the status it leaves the service in, why, and the core's message. */
data class ServiceAlert(val kind: ServiceStatus, val alert: ErrorCode?, val message: String?)
