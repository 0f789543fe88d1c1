/*
 * Returns the permission fragment registered under a fixed tag, or creates and adds a new one when
 * none is found.
 */
package permissions

import androidx.fragment.app.FragmentManager

class PermissionFragmentProvider(
    private val manager: FragmentManager
) : PermissionFragmentSource {
    override fun getPermissionFragment(): PermissionFragment = with(manager) {
        (findFragmentByTag("KPermissionsFragment") as? PermissionFragment)
            ?: PermissionsFragment()
                .also { beginTransaction().add(it, "KPermissionsFragment").commitNow() }
    }

    companion object
}
