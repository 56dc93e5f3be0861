// Back-end server stand-in (tests and example only): a 4xx reply.
package stubserver

/** Thrown by a route: sent as the status with {"message": ...}. */
class StubError(val status: Int, message: String) : RuntimeException(message)
