/*
 * Forwards permission results to the optional picture-library listener. Denial logs an error and
 * sends false, and grant sends true.
 */
package com.selrolix.dalsaren.util.picture

import com.luck.picture.lib.interfaces.OnCallbackListener
import unnamed.LogUtil
import unnamed.q51

class PermissionDeniedCallback(val listener: OnCallbackListener<Boolean>?) : q51 {
  override fun onDenied() {
    LogUtil.logError("权限打开失败")
    listener?.onCall(false)
  }

  override fun onGranted() = listener?.onCall(true) ?: Unit
}
