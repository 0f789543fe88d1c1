/*
 * now() returns a new Date set to the current time.
 */
package app.util

import java.util.Date

object DateUtils {
    fun now() = Date()
}
