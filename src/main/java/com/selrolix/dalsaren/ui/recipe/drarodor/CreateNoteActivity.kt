/*
 * Hosts the note-creation navigation flow for a recipe. It passes its Parcelable arguments to the
 * start destination and to a view model keyed by the recipe id. On create it checks login, copies
 * the mark time into the view model and loads one image from the device. Each upload-progress
 * emission becomes a storage-permission request, and success opens the gallery for up to four
 * images in total. Leaving goes through finish(), which asks for confirmation while the view model
 * reports content, and destruction clears the image cache.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.PictureSelector
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.createPermissionResultCaller
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.base.BaseNavHostActivity
import com.selrolix.dalsaren.common.createMavericksArgs
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.deleteImageCache
import com.selrolix.dalsaren.util.ktx.destroyPictureSelector
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.util.ktx.selectSingleImage
import com.selrolix.dalsaren.util.ktx.toUriAndPath
import kotlinx.coroutines.launch

class CreateNoteActivity(val graph: Int = R.layout.activity_nav_create_note) :
    BaseNavHostActivity() {
    companion object {
        /**
         * Launch entry point: the arguments travel inside the returned intent through argument().
         */
        fun createIntent(context: Context, args: CreateNoteActivityArgs): Intent {
            return Intent(context, CreateNoteActivity::class.java).argument(args)
        }
    }

    private val args: CreateNoteActivityArgs by actArgs()

    /**
     * Created on first access and held in this activity's view model store, so the same instance
     * survives configuration changes. The factory receives the recipe id from the arguments.
     */
    private val viewModel: DraroDorViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, DraroDorViewModel.Factory(args.recipeId))
            .get(DraroDorViewModel::class.java)
    }

    override fun getStartDestinationArgs(): Bundle {
        return createMavericksArgs(args)
    }

    override fun getStartDestinationId(): Int {
        return graph
    }

    /**
     * With content present, the dialog puts off closing. Only its positive button calls
     * super.finish(), which skips this override so the dialog cannot reappear, and the negative
     * button just dismisses it and keeps the activity open.
     */
    override fun finish() {
        if (viewModel.hasContent()) {
            AlertDialog.Builder(this)
                .setTitle("确定放弃编辑吗？")
                .setPositiveButton("确定") { dialog, which ->
                    hideSoftInput()
                    dialog.dismiss()
                    super.finish()
                }
                .setNegativeButton("取消") { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        } else {
            // The keyboard is hidden before closing on both paths.
            hideSoftInput()
            super.finish()
        }
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(TransitionAnimObserver(this, 2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed login check closes the page through the override above, so hasContent() is
        // still evaluated and the view model gets created on this path.
        if (!checkLogin()) {
            // 登录失败 结束当前页面
            finish()
            return
        }
        // Optional mark time from the arguments; it stays null when the caller kept the default.
        viewModel.noteIdent = args.markTime
        // Every emission, whatever its value, starts the permission request; on success that
        // request opens the gallery through openImage().
        viewModel.uploadProgress.observe(this) {
            permissionResultController.launch(this)
        }
        initLatestPic()
    }

    override fun onDestroy() {
        // The image cache is cleared before the superclass tears down.
        deleteImageCache(this)
        super.onDestroy()
    }

    /**
     * As a property initializer it already exists when onCreate() wires the observer. It asks for
     * read and write external storage, shows the rationale dialog and the failure message from
     * string resources, and calls openImage() once granted.
     */
    private val permissionResultController =
        createPermissionResultCaller(this) {
            this.setDefaultFailMessage(
                LCApp.appContext.getString(R.string.str_read_file_permission_denied)
            )
            this.setDialogHelper(
                message = LCApp.appContext.getString(R.string.str_read_file_permission_message),
                positiveText = LCApp.appContext.getString(R.string.btn_text_open)
            )
            this.setPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            this.setSuccess {
                openImage()
            }
        }

    private fun initLatestPic() {
        // lifecycleScope cancels this coroutine when the activity is destroyed. A null result ends
        // it without touching the view model, and a NullPointerException from the lookup is caught
        // and only logged.
        lifecycleScope.launch(serialDispatcher) {
            try {
                val media = this@CreateNoteActivity.selectSingleImage() ?: return@launch
                viewModel.onMediaPicked(media)
            } catch (ex: NullPointerException) {
                LCLogger.logDebug(
                    "CreateNoteActivity",
                    "当前相册为null"
                )
            }
        }
    }

    private fun openImage() {
        // Caps a note at four images. residueCount is how many more the gallery may return: 1
        // existing image leaves 3, and at 4 or more a toast is shown and nothing opens.
        val imageCount = viewModel.noteImages.size
        val residueCount = 4 - imageCount
        if (imageCount >= 4) {
            ToastUtil.showLong("最多能添加4张图片")
            return
        }

        // Any earlier selector is torn down before a new one is created.
        destroyPictureSelector()
        PictureSelector.create(this)
            .openImageGallery(
                2,
                residueCount,
                true,
                ILaunchStateListener().apply {
                    // Each picked result goes through toUriAndPath, and the whole list is handed
                    // to the view model in one call.
                    onResultList = {
                        viewModel.setPickedMedia(it.map { result -> toUriAndPath(result) })
                        Unit
                    }
                }
            )
    }
}
