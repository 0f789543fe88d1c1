/*
 * Small value helpers: a fallback for null values and a generator for random lowercase
 * alphanumeric strings.
 */
package app.util

import java.util.Random

object ValueUtils {

    fun <T> firstNonNull(value: T?, fallback: T): T {
        return value ?: fallback
    }

    fun randomString(size: Int): String {
        val symbols = "0123456789qwertyuiopasdfghjklzxcvbnm"
        val chars = Random()
        val result = StringBuilder(size)

        // Each of the size characters is drawn uniformly from 36 symbols; a size of 0 gives an
        // empty string.
        for (i in 0..<size) result.append(symbols[chars.nextInt(symbols.length)])

        return result.toString()
    }
}
