/*
 * Turns the picture selector's LocalMedia results into PictureModel values and delivers them
 * through an ILaunchStateListener. onResult reports an error for an empty selection; otherwise it
 * sends the whole list or only the first item, depending on isMultiResult. Any exception during
 * conversion or delivery goes to errorCallback, or to a toast when no error callback is set;
 * onCancel reports completion.
 */
package com.selrolix.dalsaren.util.picture

import android.os.Build

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.util.ToastUtil

class OnResultCallbackListenerImpl(
    val isMultiResult: Boolean,
    val stateListener: ILaunchStateListener
) : OnResultCallbackListener<LocalMedia> {

    fun convertToModels(list: List<LocalMedia>): List<PictureModel> {
        return list.map { localMedia ->
            localMedia.toPictureModel()
        }
    }

    fun LocalMedia.toPictureModel(): PictureModel {
        // The path is picked in order: the compressed path if compressed, then sandboxPath on API
        // 29 and above, else realPath; a null result becomes an empty string.
        val path = if (isCompressed) {
            compressPath
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sandboxPath
            } else {
                realPath
            }
        }
        return PictureModel(this.getUriFromMedia(), path ?: "", mimeType, width, height, size, fileName)
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        try {
            if (result.isEmpty()) {
                stateListener.errorCallback?.invoke(RuntimeException(AOSPUtils.getString(R.string.lc_empty_photo_selected)))
                return
            }
            if (isMultiResult) {
                stateListener.multiResultCallback?.invoke(convertToModels(result))
            } else {
                // In single mode any extra selected items are ignored.
                stateListener.singleResultCallback?.invoke(result.first().toPictureModel())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The safe call yields null only when errorCallback is unset, so the toast shows only
            // in that case.
            stateListener.errorCallback?.invoke(e) ?: ToastUtil.showToast(AOSPUtils.getString(R.string.lc_image_callback_failed))
        }
    }

    override fun onCancel() {
        stateListener.completeCallback?.invoke()
    }
}
