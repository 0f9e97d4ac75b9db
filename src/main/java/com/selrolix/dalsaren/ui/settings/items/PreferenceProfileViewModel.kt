/*
 * Saves a user's profile edits and reports the outcome through a LiveData of HttpState.
 * saveProfile chooses between an image-upload use case and a plain repository update, then
 * subscribes to the chosen stream. On success the returned User is written into both registries
 * before success is posted, and on failure a state built from the throwable is posted. The
 * subscription is kept in a CompositeDisposable that is cleared when the view model is cleared,
 * and the image cache is deleted once the request finishes.
 */
package com.selrolix.dalsaren.ui.settings.items

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.model.usecase.PerformProfileImageUseCase
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.ktx.deleteImageCache
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode

class PreferenceProfileViewModel : BaseViewModel() {

    private val mutableState = MutableLiveData<HttpState<*>>()

    val state: LiveData<HttpState<*>> = mutableState

    /**
     * Created by reflection on first access, with no locking, so it should only be touched from
     * one thread.
     */
    private val useCase: IUseCase by lazy(LazyThreadSafetyMode.NONE) {
        PerformProfileImageUseCase::class.java.newInstance()
    }

    var userName: String = ""

    var imageUri: Uri? = null

    fun saveProfile(desc: String?, location: String?) {
        // With no image, a null desc and a null location, success is reported without any request.
        if (imageUri == null && desc == null && location == null) {
            // Assigns with value rather than postValue, so this early return must run on the main
            // thread.
            mutableState.value = HttpState.Success(true)
            return
        }
        // A new image is uploaded only when there is a non-empty user name for it
        val source =
            if (imageUri != null && userName.isNotEmpty()) {
                getUseCase().performProfileImageUpdate(
                    imageUri!!,
                    userName,
                    desc.orEmpty(),
                    location.orEmpty()
                )
            } else {
                // The middle argument is always passed as an empty string on this path.
                UserRepository.instance.updateProfile(desc.orEmpty(), "", location.orEmpty())
            }
        // doFinally clears the image cache whether the request succeeds, fails or is disposed.
        disposeOnClear(source
            .doFinally { PreferenceProfileViewModel.openPictureSelector() }
            .subscribe(
                { PreferenceProfileViewModel.onUpdateSucceeded(this, it) },
                { PreferenceProfileViewModel.onUpdateFailed(this, it) }
            ))
    }

    fun getUseCase(): PerformProfileImageUseCase {
        return useCase as PerformProfileImageUseCase
    }

    companion object {

        fun onUpdateSucceeded(
            context: PreferenceProfileViewModel,
            user: User
        ) {
            UserRegistry.instance.saveUser(user)

            UserRegistry2.instance.apply {
                name = user.name
                desc = user.desc ?: ""
                imageUrl = user.image?.mediumRes ?: ""
            }
            // postValue is used because the callback may arrive on a background thread.
            context.mutableState.postValue(HttpState.Success(true))
        }

        fun onUpdateFailed(
            context: PreferenceProfileViewModel,
            t: Throwable
        ) {
            context.mutableState.postValue(HttpState.fromThrowable(t))
        }

        fun openPictureSelector() {
            deleteImageCache(LCApp.getApp())
        }
    }

    val disposables by lazy(LazyThreadSafetyMode.NONE) {
        CompositeDisposable()
    }

    fun disposeOnClear(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests so no callback posts state after the view model is gone.
        disposables.clear()
    }
}
