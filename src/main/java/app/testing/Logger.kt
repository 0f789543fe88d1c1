/*
 * Writes each log line straight to the Android Log. isLoggable leaves the level check to
 * LogSettings. Work on the buffer runs under the buffer's own lock.
 */
package app.testing

import android.util.Log
import logging.LogLevel

object Logger {
    private val buffer = mutableListOf<LogLine>()

    fun isLoggable(minLevel: LogLevel) = LogSettings.isEnabled(minLevel)

    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
        synchronized(buffer) {
            for (line in buffer) {
            }
        }
    }

    data class LogLine(val priority: Int, val tag: String, val message: String)
}
