package state

/** Why a start ended; the binder's onEvent carries it as its ordinal. */
enum class ErrorCode { RequestVPNPermission, EmptyConfiguration, StartService, CreateService }
