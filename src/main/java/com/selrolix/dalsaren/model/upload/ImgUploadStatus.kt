/*
 * Tells one image upload's outcome by id: the RemotePic on success, or the error thrown.
 */
package com.selrolix.dalsaren.model.upload

import com.selrolix.dalsaren.model.RemotePic

sealed class ImgUploadStatus {
    data class Success(val id: String, val pic: RemotePic) : ImgUploadStatus()
    data class Error(val id: String, val error: Throwable) : ImgUploadStatus()
}
