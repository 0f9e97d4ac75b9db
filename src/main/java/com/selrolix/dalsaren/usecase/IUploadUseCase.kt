/*
 * Declares the picture-upload use case: start uploads, retry or report the chain, drop one
 * picture, read the joined server idents and reset the job.
 */
package com.selrolix.dalsaren.usecase

import com.draberia.dalsaren.common.net.http.HttpState
import unnamed.PictureInput

interface IUploadUseCase : IUseCase {

    fun uploadPics(
        images: List<PictureInput>,
        callback: (state: HttpState<String>) -> Unit = {}
    )

    fun invokePicsChain(callback: (HttpState<String>) -> Unit)

    fun removePic(id:String)

    fun getServerIdents():String

    fun clearUploadJob()
    fun isEmptyJob(): Boolean
}
