package logging

import android.util.Log

/** The app's one logger, writing to the Android log under the tag "StickerMaker". */
object AppLogger {
    private const val TAG = "StickerMaker"

    /** The same logger, for callers that reach it as `AppLogger.logger`. */
    val logger get() = this

    fun d(message: String) = Log.d(TAG, message)
    fun i(message: String) = Log.i(TAG, message)
    fun w(message: String) = Log.w(TAG, message)
    fun e(message: String) = Log.e(TAG, message)
    fun log(message: String) = d(message)
    fun info(message: String) = i(message)
    fun warn(message: String) = w(message)
    fun error(e: Throwable, message: String? = null) = Log.e(TAG, message ?: e.message.orEmpty(), e)
    fun logError(e: Throwable) = error(e)
    fun logException(e: Throwable) = error(e)
}
