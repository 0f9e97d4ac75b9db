/*
 * Shows a first-run profile screen where the user picks an avatar from the gallery and types a
 * nickname, both held by UserInitialProfileViewModel until the confirm button submits them.
 * Tapping the image runs a storage-permission request, and only its success callback opens the
 * picker. The chosen image is previewed at once and passed to the view model for upload. The view
 * model's LiveData then drives the screen: loading state switches the spinner, done marker and
 * hint, errors become toasts, and any user emission finishes the host activity.
 */
package com.selrolix.dalsaren.ui.user.login

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.PictureSelector
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.PermissionResultController
import com.draberia.dalsaren.common.ktx.createPermissionResultCaller
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.roundCornerBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.model.listener.BackKeyInterceptor
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.util.ktx.toUri

class UserInitialProfileFragment : BasicFragment(), BackKeyInterceptor {

    private lateinit var userSelectImageView: ImageView
    private lateinit var userNameInputText: EditText
    private lateinit var confirmButton: Button
    private lateinit var imageTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var imageLoadingIndicator: View
    private lateinit var imageLoadedIndicator: View

    /**
     * The provider uses this fragment's own viewModelStore, so the view model lives with this
     * fragment rather than the activity.
     */
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(UserInitialProfileViewModel::class.java)
    }

    /**
     * Requests both read and write storage access, and shows the rationale dialog and fail message
     * set here; launchImagePicker runs only from the success callback.
     */
    private val permissionResult: PermissionResultController = createPermissionResultCaller {
        it.setDefaultFailMessage(LCApp.appContext.getString(R.string.rejected_permission))
        it.setDialogHelper(
            message = LCApp.appContext.getString(R.string.select_user_image_permission_rationale),
            title = LCApp.appContext.getString(R.string.image_select_permission_rationale_title)
        )
        it.setPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        it.setSuccess {
            launchImagePicker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_initial_profile, container, false)
            .also { view ->
                userSelectImageView = view.findViewById(R.id.user_select_image)
                userNameInputText = view.findViewById(R.id.user_name_input)
                confirmButton = view.findViewById(R.id.confirm_button)
                imageTextView = view.findViewById(R.id.upload_image_text)
                titleView = view.findViewById(R.id.select_user_image_title)
                imageLoadingIndicator = view.findViewById(R.id.loading)
                imageLoadedIndicator = view.findViewById(R.id.upload_image_loaded)

                AOSPUtils.safeSetHeight(confirmButton, DimensionUtil.dpToPxInt(55))
                confirmButton.background = roundCornerBackground(
                    AppUtils.getDrawable(R.drawable.round_blue_button_background),
                    DimensionUtil.dpToPxFloat(32)
                )

                // Runs on every edit, so the view model always holds the latest nickname, and
                // clearing the field to "" disables confirm again.
                AOSPUtils.afterTextChanged(userNameInputText) {
                    viewModel.nickname = it
                    confirmButton.isEnabled = it.isNotEmpty()
                }

                confirmButton.setOnClickListener {
                    viewModel.submitProfile()
                }

                userSelectImageView.setOnClickListener {
                    permissionResult.launch(requireActivity())
                }

                // The emitted value is ignored; any emission ends the flow, and the safe call
                // skips finish when the fragment is detached.
                viewModel.userLiveData.observe(viewLifecycleOwner) {
                    activity?.finish()
                }
                // Three states: null shows only the hint; true shows the spinner; false shows the
                // done marker only if avatarUrl is set, so a finished upload with no URL leaves
                // both markers hidden.
                viewModel.loadingLiveData.observe(viewLifecycleOwner) {
                    imageLoadingIndicator.visibility = if (it == true) View.VISIBLE else View.GONE
                    imageLoadedIndicator.visibility = if (it == false && viewModel.avatarUrl != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // The hint text is only shown before any upload has started
                    imageTextView.visibility = if (it != null) View.GONE else View.VISIBLE
                }
                // Null values are skipped; the toast uses the application context so it does not
                // depend on this fragment's lifetime.
                viewModel.errorLiveData.observe(viewLifecycleOwner) {
                    if (it != null) {
                        Toast.makeText(LCApp.appContext, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }

    /**
     * Dark mode sets the title, hint and input text to white; light mode sets them to the
     * action-bar primary color.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (darkMode) {
            titleView.setTextColor(Color.WHITE)
            imageTextView.setTextColor(Color.WHITE)
            userNameInputText.setTextColor(Color.WHITE)
        } else {
            titleView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            imageTextView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            userNameInputText.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    private fun launchImagePicker() {
        PictureSelector.create(this).openImageGallery(
            1,
            1,
            false,
            ILaunchStateListener().also {
                // The preview loads from realPath before the upload starts, so the image appears
                // even while loadingLiveData still reports true.
                it.onResultSingle = {
                    userSelectImageView.loadImage(it.realPath)
                    viewModel.uploadAvatar(
                        toUri(it),
                        it.realPath
                    )
                }
            }
        )
    }

    /**
     * Handles results for PERMISSION_REQUEST_CODE only; other codes fall through the when and are
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Any denied entry returns without feedback, but an empty grantResults array
                // passes this check and opens the picker.
                if (grantResults.any {
                        it != PackageManager.PERMISSION_GRANTED
                    }) {
                    return
                }
                launchImagePicker()
            }
        }
    }

    /**
     * PERMISSION_REQUEST_CODE is the only constant read in the shown code, by
     * onRequestPermissionsResult.
     */
    companion object {
        private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        private const val PERMISSION_REQUEST_CODE = 1000
        private const val PICKER_REQUEST_CODE = 1001
        private const val TAG = "UserInitialProfileFragment"
    }

    /**
     * Returns true for every call, without checking upload or submit state.
     */
    override fun intercept(): Boolean {
        return true
    }

}
