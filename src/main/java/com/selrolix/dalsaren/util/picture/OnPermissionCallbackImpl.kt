/*
 * Passes a permission request result on to the picture library's listener, always with the
 * requested permissionArray, not the list the callback received.
 */
package com.selrolix.dalsaren.util.picture

import androidx.fragment.app.Fragment

import com.hjq.permissions.OnPermissionCallback
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

class OnPermissionCallbackImpl(
    val fragment: Fragment,
    val permissionArray: Array<String>,
    val listener: OnRequestPermissionListener?,
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>?, all: Boolean) {
        // A null grant list is reported as a failure.
        if (permissions == null) {
            listener?.onCall(permissionArray, false)
            return
        }
        // A partial grant reports nothing.
        if (all) {
            listener?.onCall(permissionArray, true)
        }
    }

    override fun onDenied(permissions: List<String>?, never: Boolean) {
        //永久拒绝时返回false
        if (fragment.activity != null && permissions != null && never) {
            listener?.onCall(permissionArray, false)
        }
    }
}
