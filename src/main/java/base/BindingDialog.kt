/*
 * A shorter name for BindingDialogFragment in the same package.
 */
package base

typealias BindingDialog<VB> = BindingDialogFragment<VB>
