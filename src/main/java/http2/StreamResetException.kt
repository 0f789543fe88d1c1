package http2

import java.io.IOException

/** Thrown when a stream was reset with the given error code. */
internal class StreamResetException(
  @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
