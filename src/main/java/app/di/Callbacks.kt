/*
 * Holds an optional close callback that takes one untyped argument and is absent by default.
 */
package app.di

data class Callbacks(
	val onClose: ((Any?) -> Unit)? = null
)
