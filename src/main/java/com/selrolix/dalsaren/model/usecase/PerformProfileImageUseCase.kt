/*
 * Turns a picked image into an updated user profile as one Rx chain. The image at uri is cropped
 * to a bitmap, uploaded, and the upload's pair result decides the next step: on success its second
 * value goes to updateProfile with name and desc, otherwise it becomes an error. Work runs on
 * asyncTaskScheduler and results arrive on mainThreadScheduler.
 */
package com.selrolix.dalsaren.model.usecase

import android.graphics.Bitmap
import android.net.Uri
import com.draberia.dalsaren.common.net.error.LcApiException
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.mainThreadScheduler
import io.reactivex.Observable

class PerformProfileImageUseCase : IUseCase {

    fun performProfileImageUpdate(
        uri: Uri,
        path: String,
        name: String,
        desc: String
    ): Observable<User> {
        // Cropping happens inside create, so it runs on the subscribing scheduler rather than the
        // caller's thread.
        return Observable.create<Bitmap> {
            val bitmap = BitmapUtils.cropFileAuto(uri, path)
            it.onNext(bitmap)
            it.onComplete()
        }
            .flatMap {
                RemoteImageRepository.instance.uploadAsObservable(
                    it,
                    path,
                    path
                )
            }
            .flatMap { pair ->
                if (pair.first) {
                    UserRepository.getInstance().updateProfile(name, pair.second, desc)
                } else {
                    Observable.create { emitter ->
                        emitter.onError(LcApiException(errorMessage = pair.second))
                    }
                }
            }
            .subscribeOn(asyncTaskScheduler)
            .observeOn(mainThreadScheduler)
    }
}
