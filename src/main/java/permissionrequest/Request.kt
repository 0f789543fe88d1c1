package permissionrequest

import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import request.BaseRequest

/** Starts [request] on the main thread and suspends until its result arrives. */
suspend fun request(request: BaseRequest): List<Boolean> = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine { continuation ->
        request.addCallback { continuation.resume(it) }
        request.start()
    }
}
