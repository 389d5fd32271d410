package state

/** The service's lifecycle; the binder carries it as its ordinal. */
enum class ServiceStatus { Stopped, Starting, Started, Stopping }
