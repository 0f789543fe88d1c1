package permissions

import androidx.fragment.app.Fragment

/** A headless fragment that asks the platform for runtime permissions. */
abstract class PermissionFragment : Fragment() {
    interface Listener {
        /** One Boolean per asked permission, in the order asked. */
        fun onPermissionsResult(result: List<Boolean>)
    }

    abstract fun attachListener(permissions: Array<String>, listener: Listener)

    abstract fun requestRuntimePermissions(permissions: Array<String>)
}

interface PermissionFragmentSource {
    fun getPermissionFragment(): PermissionFragment
}
