/*
 * Builds permission requests for a fragment. init collects the permissions; build attaches the
 * permission fragment through the fragment's child manager and wraps it, together with the
 * activity, into a PermissionRequest that is not yet started.
 */
package permissionbuilder

import android.os.Looper
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import permissions.PermissionFragmentProvider
import permissions.PermissionRequest
import request.BaseRequest

class PermissionRequestBuilder internal constructor(private val fragment: Fragment, private val permissions: Array<String>) {
    /** Attaches the permission fragment (on the main thread) and returns the request, not yet started. */
    fun build(): BaseRequest =
        if (Looper.myLooper() == Looper.getMainLooper()) create() else runBlocking(Dispatchers.Main) { create() }

    /**
     * build reaches this only on the main thread; a caller on any other thread is blocked until it
     * finishes there.
     */
    private fun create(): BaseRequest {
        val handler = PermissionFragmentProvider(fragment.childFragmentManager).getPermissionFragment()
        return PermissionRequest(fragment.requireActivity(), permissions, handler)
    }
}

fun init(fragment: Fragment, vararg permissions: String) = PermissionRequestBuilder(fragment, arrayOf(*permissions))
