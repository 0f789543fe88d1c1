/*
 * Sends one runtime permission request through a PermissionFragment and passes the results on to
 * every registered callback.
 */
package permissions

import android.app.Activity

internal class PermissionRequest(
    private val activity: Activity,
    private val permissions: Array<String>,
    private val handler: PermissionFragment
) :
    request.BaseRequest(), PermissionFragment.Listener {
    init {
        // Registered at construction, so the listener is already attached before start triggers
        // the request.
        handler.attachListener(permissions, this)
    }

    override fun start() = handler.requestRuntimePermissions(permissions)

    override fun onPermissionsResult(result: List<Boolean>) {
        val results = callbacks()

        for (callback in results) {
            // Each callback receives the same result list, unchanged.
            callback.onResult(result)
        }
    }
}
