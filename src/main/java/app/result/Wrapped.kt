package app.result

/** A result value handed to a callback. */
class Wrapped<T> private constructor(val value: T) {
    companion object {
        fun <T> of(value: T) = Wrapped(value)
    }
}
