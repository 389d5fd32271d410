// Stand-in for a shrunk gRPC service handler that a lazy binding supplies.
package handler

interface ServiceHandler
