/*
 * Makes base.BindingDialogFragment available under the app.ui.dialog package.
 */
package app.ui.dialog

typealias BindingDialogFragment<VB> = base.BindingDialogFragment<VB>
