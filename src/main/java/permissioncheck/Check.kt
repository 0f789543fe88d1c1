/*
 * Returns the given Boolean unchanged, read as whether something is granted.
 */
package permissioncheck

fun isGranted(result: Boolean) = result
