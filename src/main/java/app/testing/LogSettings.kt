/*
 * A global log threshold: a level passes when it is at or above minLevel.
 */
package app.testing

import logging.LogLevel

object LogSettings {
    var minLevel = LogLevel.DEBUG

    fun isEnabled(level: LogLevel) = level >= minLevel
}
