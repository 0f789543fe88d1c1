package app.core

import common.arch.res.StringPack
import common.arch.res.stringPackOf
import java.io.IOException

object ErrorMapper {
    /** The text shown for an error: a network failure or the error's own message. */
    fun map(e: Exception): StringPack = when (e) {
        is IOException -> stringPackOf("Network error. Check the connection and try again.")
        else -> stringPackOf(e.message ?: e.javaClass.simpleName)
    }
}
