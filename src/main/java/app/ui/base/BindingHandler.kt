/*
 * An interface with no members.
 */
package app.ui.base

interface BindingHandler
