/*
 * A single-method interface, so a lambda can stand for an error handler.
 */
package app.error

fun interface ErrorHandler {
    fun handle(exception: Exception)
}
