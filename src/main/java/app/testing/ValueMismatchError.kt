/*
 * Builds the assertion message on each read of message by running a fresh DiffFormatter over the
 * stored strings. The formatter finds the common prefix and then the common suffix. It rewrites
 * each side as surrounding context plus the differing middle in brackets. At most MAX_CONTEXT
 * characters of context are kept on each side, and "..." marks where more was cut.
 */
package app.testing

import kotlin.math.max
import kotlin.math.min

/**
 * Assertion failure whose message shows the expected and actual values with their common
 * prefix and suffix shortened to a few characters of context.
 */
class ValueMismatchError(
    message: String?,
    private val expected: String,
    private val actual: String,
) : AssertionError(message) {

    override val message: String
        get() = DiffFormatter(expected, actual).format(super.message)

    private class DiffFormatter(
        expected: String?,
        actual: String?,
    ) {
        private val expectedText: String? = expected
        private val actualText: String? = actual
        private var prefixLength = 0
        private var suffixLength = 0

        fun format(message: String?): String {
            // Null or equal inputs skip compaction and are shown whole.
            if (expectedText == null || actualText == null || isEqual()) {
                return formatMessage(message, expectedText, actualText)
            }

            // The prefix must come first because computeSuffix stops at prefixLength. For example,
            // "ab" against "abc" gives a prefix of 2 and an empty shared suffix, not an overlap.
            computePrefix()
            computeSuffix()

            val cleanedExpected = compact(expectedText)
            val cleanedActual = compact(actualText)
            return formatMessage(message, cleanedExpected, cleanedActual)
        }

        /** "message expected:<a> but was:<b>", the message left out when blank. */
        private fun formatMessage(message: String?, expected: String?, actual: String?): String {
            val prefix = if (message.isNullOrEmpty()) "" else "$message "
            return "${prefix}expected:<$expected> but was:<$actual>"
        }

        private fun isEqual(): Boolean {
            return expectedText == actualText
        }

        private fun compact(value: String): String {
            // suffixLength is one more than the shared suffix, hence the +1. For "abcXdef" against
            // "abcYdef" the prefix is 3 and suffixLength is 4, so substring(3, 4) is "X" and the
            // result is "abc[X]def".
            val subExpected = value.substring(prefixLength, value.length - suffixLength + 1)
            var result = "[$subExpected]"
            if (prefixLength > 0) {
                result = leadingContext() + result
            }
            if (suffixLength > 0) {
                result += trailingContext()
            }
            return result
        }

        private fun leadingContext(): String {
            val start = if (prefixLength > MAX_CONTEXT) "..." else ""
            // Context is read from expectedText for both sides, which works because it lies in the
            // shared prefix.
            val substring = expectedText!!.substring(max(0, prefixLength - MAX_CONTEXT), prefixLength)
            return start + substring
        }

        private fun trailingContext(): String {
            val span = expectedText!!
            val endIdx = min(span.length - suffixLength + 1 + MAX_CONTEXT, span.length)
            val end = if (span.length - suffixLength + 1 < span.length - MAX_CONTEXT) "..." else ""
            val substring = span.substring(span.length - suffixLength + 1, endIdx)
            return substring + end
        }

        private fun computePrefix() {
            prefixLength = 0

            val a = expectedText!!
            val b = actualText!!
            val end = min(a.length, b.length)
            while (prefixLength < end && a[prefixLength] == b[prefixLength]) {
                prefixLength++
            }
        }

        private fun computeSuffix() {
            var expectedSuffix = expectedText!!.length - 1
            var actualSuffix = actualText!!.length - 1
            while (actualSuffix >= prefixLength &&
                expectedSuffix >= prefixLength &&
                expectedText[expectedSuffix] == actualText[actualSuffix]
            ) {
                --actualSuffix
                --expectedSuffix
            }
            // The loop leaves expectedSuffix on the last differing index, or on prefixLength - 1,
            // so this is the shared suffix length plus one.
            suffixLength = expectedText.length - expectedSuffix
        }
    }

    private companion object {
        private val MAX_CONTEXT = 20
    }
}
