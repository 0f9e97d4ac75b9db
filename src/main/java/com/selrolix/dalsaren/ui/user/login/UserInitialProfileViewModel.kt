/*
 * Holds the initial profile screen's state: the nickname and avatar URL it fills in, plus LiveData
 * for the saved user, a loading flag and submit errors. uploadAvatar decodes and crops the picked
 * image on the async scheduler and uploads it. On the main thread it then stores the returned
 * remote path in avatarUrl and clears the loading flag. submitProfile sends the nickname and that
 * URL to UserRepository. A success is posted and persisted in UserRegistry, while a failure
 * becomes a toast and an errorLiveData value. Uploading is optional, since submitting only needs a
 * nickname.
 */
package com.selrolix.dalsaren.ui.user.login

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.net.error.LcApiException
import com.draberia.dalsaren.common.net.error.toLcApiException
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import com.selrolix.dalsaren.util.getMainThreadScheduler
import com.selrolix.dalsaren.util.ktx.deleteImageCache
import com.selrolix.dalsaren.util.reportErrors
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import org.reactivestreams.Publisher

class UserInitialProfileViewModel : BaseViewModel() {
    /**
     * Posted only after a successful submitProfile, with the user the repository returned.
     */
    val userLiveData: MutableLiveData<User> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Fed only by submit failures; upload failures go to the crash reporter instead.
     */
    val errorLiveData: MutableLiveData<LcApiException> = MutableLiveData()

    var nickname: String? = null
    /**
     * Stays null until an upload succeeds, and is reset to null when an upload fails.
     */
    var avatarUrl: String? = null

    // 昵称不为空时才能提交
    fun hasAvatarUrl() = !nickname.isNullOrEmpty()

    @SuppressLint("CheckResult")
    fun uploadAvatar(uri: Uri, path: String) {
        loadingLiveData.postValue(true)
        // Flowable.create routes an exception thrown while decoding to the error callback, so a
        // bad image ends in onUploadError. doFinally deletes the picker's image cache after either
        // outcome.
        Flowable
            .create<Bitmap>({ decodeBitmap(uri, path, it) }, BackpressureStrategy.LATEST)
            .flatMap { uploadAvatarImage(path, it) }
            .subscribeOn(getAsyncTaskScheduler())
            .observeOn(getMainThreadScheduler())
            .reportErrors()
            .doFinally { openPictureSelector() }
            .subscribe({ onUploadSuccess(this, it) }, { onUploadError(this, it) })
    }

    private fun openPictureSelector() {
        // 删除选择图片的缓存
        deleteImageCache(LCApp.app)
    }

    private fun uploadAvatarImage(path: String, bitmap: Bitmap): Publisher<out Pair<Boolean, String>> {
        return RemoteImageRepository.instance.uploadAsFlowable(bitmap, path, path)
    }

    private fun decodeBitmap(uri: Uri, path: String, emitter: FlowableEmitter<Bitmap>) {
        emitter.onNext(BitmapUtils.cropFileAuto(uri, path))
        emitter.onComplete()
    }

    private fun onUploadError(model: UserInitialProfileViewModel, e: Throwable) {
        model.avatarUrl = null
        model.loadingLiveData.postValue(false)
        CrashReport.postCatchedException(e)
    }

    private fun onUploadSuccess(model: UserInitialProfileViewModel, pair: Pair<Boolean, String>) {
        val (success, remotePath) = pair
        // An upload that completes but reports failure only clears the spinner. Unlike
        // onUploadError, it leaves any earlier avatarUrl in place.
        if (!success) {
            model.loadingLiveData.postValue(false)
            return
        }
        model.avatarUrl = remotePath
        model.loadingLiveData.postValue(false)
    }

    @SuppressLint("CheckResult")
    fun submitProfile() {
        if (!hasAvatarUrl()) {
            return
        }
        // Without an upload the avatar goes out as an empty string, as does the third field.
        UserRepository.instance
            .updateProfile(nickname!!, avatarUrl ?: "", "")
            .observeOn(getMainThreadScheduler())
            .subscribe({ onSubmitSuccess(this, it) }, { onSubmitError(this, it) })
    }

    private fun onSubmitError(model: UserInitialProfileViewModel, e: Throwable) {
        ToastUtil.show(e.message ?: "")
        model.errorLiveData.postValue(e.toLcApiException())
    }

    private fun onSubmitSuccess(model: UserInitialProfileViewModel, user: User) {
        model.userLiveData.postValue(user)
        UserRegistry.instance.saveUser(user)
    }
}
