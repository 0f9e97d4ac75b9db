/*
 * Handles permissions denied while picking pictures. It offers to go to settings, but only for
 * storage or camera requests. The dialog's block rebuilds the permission list, with storage
 * requests reduced to READ_MEDIA_IMAGES. If PermissionListUtils leaves nothing to request, it
 * opens the settings page. Otherwise it adds a PermissionPageFragment whose result reaches the
 * library's callback through PermissionDeniedCallback.
 */
package com.selrolix.dalsaren.util.picture

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.PermissionPageFragment
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import unnamed.CharArrayUtil
import unnamed.PermissionListUtils
import unnamed.PermissionSettingIntents
import unnamed.PermissionSettings
import unnamed.PermissionUtils

/** 拒绝权限的时候 */
class OnPermissionDeniedListenerImpl : OnPermissionDeniedListener {
  override fun onDenied(fragment: Fragment?, permissions: Array<String>?, requestCode: Int, call: OnCallbackListener<Boolean>?) {
    // If the fragment, the permissions or the context is missing, the method returns without
    // invoking call.
    val fragment = fragment ?: return
    val permissions = permissions ?: return
    val context = fragment.context ?: return

    // Storage is checked first, so a request with both storage and camera permissions shows the
    // storage message; any other request returns without a dialog.
    val pair = when {
      PermissionUtils.isStorageRequest(permissions) -> Pair("提示", "您已永久拒绝“存储读写”权限，是否进入设置手动开启？")
      CharArrayUtil.contains(permissions, "android.permission.CAMERA") -> Pair("提示", "您已永久拒绝“相机”权限，是否进入设置手动开启？")
      else -> null
    } ?: return
    PermissionUtils.showDialog(fragment.requireContext(), "去设置", "取消", pair.first, pair.second
    ) {
      // For storage requests, the request is replaced by only READ_MEDIA_IMAGES.
      val newPermissions = if (PermissionUtils.isStorageRequest(permissions)) {
        arrayOf("android.permission.READ_MEDIA_IMAGES")
      } else {
        permissions
      }
      val deniedCallback = PermissionDeniedCallback(call)
      val list: ArrayList<String> = PermissionListUtils.collect(newPermissions)
      val activity: FragmentActivity? = fragment.activity
      // The activity is rechecked inside the block because it may have finished while the dialog
      // was open.
      if (activity == null || activity.isFinishing || activity.isDestroyed) {
        return@showDialog
      }
      //如果没有可申请的权限，则说明权限需要去设置中授权
      if (list.isEmpty()) {
        val intent = PermissionSettingIntents.getSettingIntent(activity, null)
        val starter = PermissionSettings.Starter(fragment)
        try {
          starter.start(intent)
        } catch (e: Exception) {
          val fallbackIntent = PermissionSettings.fallbackIntent(intent)
          if (fallbackIntent != null) {
            PermissionSettings.startWith(starter, fallbackIntent)
          }
        }
      } else {
        //否则交给 PermissionPageFragment 处理并回调结果
        val requestFragment = PermissionPageFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("request_permissions", list)
        requestFragment.arguments = bundle
        // Retaining the instance keeps the request fragment across configuration changes.
        requestFragment.setRetainInstance(true)
        requestFragment.c = true
        requestFragment.b = deniedCallback
        // This uses the activity's platform fragment manager. The fragment is tagged by its
        // toString. commitAllowingStateLoss lets the add go through even after state was saved.
        val fm = activity.fragmentManager ?: return@showDialog
        fm.beginTransaction().add(
          requestFragment, requestFragment.toString()
        ).commitAllowingStateLoss()
      }
    }
  }
}
