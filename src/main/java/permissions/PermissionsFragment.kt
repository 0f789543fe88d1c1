/*
 * Requests runtime permissions through the activity-result API and answers the listener attached
 * under the same permission list.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts

class PermissionsFragment : PermissionFragment() {
    private val listeners = mutableMapOf<List<String>, Listener>()
    private var asked: List<String> = emptyList()

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val permissions = asked
        // The saved list sets the result order; a permission absent from the answer counts false,
        // and removal makes each listener fire once.
        listeners.remove(permissions)?.onPermissionsResult(permissions.map { granted[it] == true })
    }

    override fun attachListener(permissions: Array<String>, listener: Listener) {
        listeners[permissions.toList()] = listener
    }

    override fun requestRuntimePermissions(permissions: Array<String>) {
        asked = permissions.toList()
        launcher.launch(permissions)
    }
}
