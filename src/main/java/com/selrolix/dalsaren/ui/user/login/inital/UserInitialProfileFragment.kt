/*
 * Collects a display name and an optional avatar for a newly signed-in user, then creates the
 * profile and closes the host activity. Typing stores the name in the view model and enables the
 * confirm button. Picking an image shows a preview at once, turns the image into a bitmap on an IO
 * thread and uploads it, keeping the returned URL in the view model. Confirm sends the name and
 * that URL to the user repository. Results go to LiveData, whose observers finish the activity,
 * switch the upload indicators or show the parsed error as a toast.
 */
package com.selrolix.dalsaren.ui.user.login.inital

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bytedance.applog.tracker.Tracker
import com.luck.picture.lib.basic.PictureSelector
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.afterTextChanged
import com.selrolix.dalsaren.common.safeSetHeight
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.listener.BackKeyInterceptor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.DimenUtils
import unnamed.ImageLoader2
import unnamed.ImagePickerCallbacks
import unnamed.ImagePickerLauncher
import unnamed.IngredientFormatHolder
import unnamed.LogUtil
import unnamed.LoginUserHolder
import unnamed.PickedImageBitmapSource
import unnamed.ThemeManager
import unnamed.ToastUtil
import unnamed.UserInitialProfileViewModel
import unnamed.ViewBackgroundUtils

class UserInitialProfileFragment : BasicFragment(), BackKeyInterceptor {

    /**
     * Scoped to this fragment's own ViewModelStore and built on first access, so the name, image
     * URL and LiveData live as long as the fragment's store rather than the view.
     */
    private val viewModel: UserInitialProfileViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(UserInitialProfileViewModel::class.java)
    }

    /**
     * These are bound in onCreateView, and applyTheme reads three of them, so applyTheme must not
     * run before the view is created or the lateinit access throws.
     */
    private lateinit var userSelectImageView: ImageView
    private lateinit var userNameInputText: EditText
    private lateinit var confirmButton: Button
    private lateinit var imageLoadingIndicator: View
    private lateinit var imageLoadedIndicator: View
    private lateinit var titleView: TextView
    private lateinit var imageTextView: TextView

    override fun applyTheme(isDark: Boolean) {
        val themeColor = ThemeManager.getColor(isDark)
        titleView.setTextColor(themeColor.primaryColor)
        imageTextView.setTextColor(themeColor.primaryColor)
        userNameInputText.setTextColor(themeColor.primaryColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(
            R.layout.fragment_user_initial_profile,
            container,
            false
        )
        userSelectImageView = itemView.findViewById(R.id.imageview_user_select)
        userNameInputText = itemView.findViewById(R.id.inputtext_username)
        confirmButton = itemView.findViewById(R.id.button_confirm)
        imageTextView = itemView.findViewById(R.id.image_textview)
        titleView = itemView.findViewById(R.id.textview_setting_title)
        imageLoadingIndicator = itemView.findViewById(R.id.image_process)
        imageLoadedIndicator = itemView.findViewById(R.id.image_confirm)

        confirmButton.safeSetHeight(DimenUtils.dp2px(55))
        confirmButton.background = ViewBackgroundUtils.createDefaultButtonBackground(
            color = IngredientFormatHolder.getColor(2131099813),
            radius = DimenUtils.dp2pxFloat(32)
        )

        // Runs on every edit, so clearing the field both stores an empty name and disables
        // confirm.
        userNameInputText.afterTextChanged { name ->
            viewModel.userName = name
            confirmButton.isEnabled = name.isNotEmpty()
        }
        confirmButton.setOnClickListener { view ->
            Tracker.onClick(view)
            // An empty name sends nothing, but the click is still tracked below. A missing image
            // URL is sent as an empty string, so confirming while an upload is still running or
            // after it failed creates the profile without the uploaded image.
            if (!viewModel.userName.isNullOrEmpty()) {
                UserRepository.instance.createUserProfile(viewModel.userName!!, viewModel.imageUrl ?: "", null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        this.viewModel.userLiveData.postValue(response)
                        // Also stored globally, so the signed-in user is current before the
                        // observer finishes the activity.
                        LoginUserHolder.updateUser(response)
                    }, { exception ->
                        LogUtil.e(exception.message ?: "")
                        // The error is not shown here; the errorLiveData observer turns it into a
                        // toast.
                        this.viewModel.errorLiveData.postValue(
                            ApiErrorParser.parse(exception)
                        )
                    })
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        userSelectImageView.setOnClickListener { view ->
            Tracker.onClick(view)
            val selector = PictureSelector.create(this@UserInitialProfileFragment)
            val callbacks = ImagePickerCallbacks()
            // The picker reports through this callback, so it must be set before launch is called
            // below.
            callbacks.onResult = { picked ->
                if (picked.path.isNotEmpty()) {
                    ImageLoader2.loadGridImage(userSelectImageView, picked.path)
                } else {
                    ImageLoader.instance.loadGridImage(picked.uri, userSelectImageView)
                }
                viewModel.loadingLiveData.postValue(true)
                Flowable.create(PickedImageBitmapSource(picked), BackpressureStrategy.LATEST)
                    .flatMap { bitmap: Bitmap ->
                        // Without a file path the content uri identifies the image
                        var imagePath = picked.path
                        if (imagePath.isEmpty()) {
                            imagePath = picked.uri.toString()
                        }
                        // The bitmap is uploaded under its path or uri, for example a picked image
                        // with no path is named by its content uri string.
                        RemoteImageRepository.create().uploadImage(
                            bitmap = bitmap,
                            name = imagePath,
                            filePath = imagePath
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {

                    }
                    .subscribe({ (success, imageUrl) ->
                        if (success.not()) {
                            // An unsuccessful upload drops any URL from an earlier pick, so
                            // confirm then sends an empty string.
                            viewModel.imageUrl = null
                            viewModel.loadingLiveData.postValue(false)
                            return@subscribe
                        }
                        // When the upload reports no success, the stored URL is cleared and the
                        // loading state ends.
                        viewModel.imageUrl = imageUrl
                        viewModel.loadingLiveData.postValue(false)
                    }, { e ->
                        viewModel.imageUrl = null
                        viewModel.loadingLiveData.postValue(false)
                        // A failure while decoding or uploading clears the URL, ends the loading
                        // state and is reported to crash reporting without being rethrown.
                        CrashReport.postCatchedException(e)
                    })
            }
            ImagePickerLauncher.launch(selector, 1, 1, false, callbacks)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Any user posted here ends the screen by finishing the host activity; if the fragment is
        // detached, nothing happens.
        viewModel.userLiveData.observe(viewLifecycleOwner) {
            val activeActivity = activity ?: return@observe
            activeActivity.finish()
        }
        // null: nothing uploaded yet, true: uploading, false: upload finished
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            imageLoadingIndicator.isVisible = loading == true
            // A check mark shows only after a finished upload that left a URL. After a failed
            // upload both indicators and the hint text are hidden, leaving just the preview.
            imageLoadedIndicator.isVisible = loading == false && viewModel.imageUrl != null
            imageTextView.isVisible = loading == null
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // A null error value is ignored.
            it?.let { exception ->
                ToastUtil.show(exception.message)
            }
        }
        return itemView
    }

    /**
     * Returning true consumes every back press, so the user cannot leave this screen with the back
     * key.
     */
    override fun intercept(): Boolean {
        return true
    }

}
