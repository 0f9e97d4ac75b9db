/*
 * Builds the permission prompts used when picking pictures. Each permission array is checked for
 * storage, then camera, so an array with both gets the storage texts and any other array gets null
 * pairs. The rationale and permanently-denied dialogs share one non-cancelable two-button
 * AlertDialog whose positive button runs the given action.
 */
package com.selrolix.dalsaren.util.picture

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

private fun dismissDialogClick(it: DialogInterface, u: Int) {
    it.dismiss()
}

private fun agreeDialogClick(function: () -> Unit, it: DialogInterface, u: Int) {
    function.invoke()
    it.dismiss()
}

private fun Context.showPermissionDialog(
    agreeString: String,
    dismissString: String,
    title: String,
    message: String,
    agree: () -> Unit
) {
    AlertDialog.Builder(this).apply {
        // The positive button runs agree before dismissing, and the negative button only
        // dismisses.
        setPositiveButton(agreeString) { dialog, which -> agreeDialogClick(agree, dialog, which) }
        setNegativeButton(dismissString) { dialog, which -> dismissDialogClick(dialog, which) }
        // Back press and outside taps cannot close the dialog, so the user must pick a button.
        setCancelable(false)
        setTitle(title)
        setMessage(message)
        show()
    }
}

private fun Array<String>.isFilePermission(): Boolean {
    // A match on any one of the three storage permissions is enough.
    return contains("android.permission.READ_MEDIA_IMAGES") ||
            contains("android.permission.WRITE_EXTERNAL_STORAGE") ||
            contains("android.permission.READ_EXTERNAL_STORAGE")
}

internal fun Array<String>.toRationalePair(): Pair<String, String>? {
    return if (isFilePermission()) "懒饭需要您的“存储读写”权限" to
            "用于数据缓存，读取你所选择的图片，提供笔记上传的功能。\n您可以通过“我-设置-隐私设置-系统权限设置”进行权限的管理"
    else if (isCameraPermission()) "懒饭需要您的“相机”权限" to
            "用于拍摄图片以便于您发布笔记。\n您可以通过“我-设置-隐私设置-系统权限设置”进行权限的管理"
    else null
}

internal fun Array<String>.toDeniedPair(): Pair<String, String>? {
    return if (isFilePermission()) "提示" to "您已永久拒绝“存储读写”权限，是否进入设置手动开启？"
    else if (isCameraPermission()) "提示" to "您已永久拒绝“相机”权限，是否进入设置手动开启？"
    else null
}

internal fun Context.showRationaleDialog(
    title: String,
    message: String,
    agree: () -> Unit
) {
    showPermissionDialog("我知道了", "拒绝", title, message, agree)
}

internal fun Context.showDeniedDialog(
    title: String,
    message: String,
    agree: () -> Unit
) {
    showPermissionDialog("去设置", "取消", title, message, agree)
}

internal fun Array<String>.isCameraPermission(): Boolean {
    return contains("android.permission.CAMERA")
}

/**
 * Any storage array becomes just READ_MEDIA_IMAGES. For example, [READ_EXTERNAL_STORAGE, CAMERA]
 * becomes [READ_MEDIA_IMAGES], so CAMERA is no longer in the request; other arrays pass through
 * unchanged.
 */
internal fun Array<String>.toCompatPermissions(): Array<String> =
    if (isFilePermission()) arrayOf("android.permission.READ_MEDIA_IMAGES") else this
