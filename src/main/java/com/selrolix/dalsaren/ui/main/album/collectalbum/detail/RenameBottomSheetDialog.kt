/*
 * Shows a bottom sheet for renaming or deleting the collect album whose id is passed in the
 * fragment arguments. When the view is created, it loads the album on a serial dispatcher, fills
 * in the image and title, and brings up the keyboard. The complete button passes the trimmed title
 * to the activity-scoped view model. The delete button asks for confirmation first, then deletes
 * through the repository on an IO dispatcher. Both jobs run in a main-thread scope that the
 * fragment owns, which onDestroy cancels along with the loading dialog.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.bindFragment
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.core.getIoDispatcher
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.common.setArgs
import com.selrolix.dalsaren.common.showKeyboard
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateHomeCollectAlbumsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenameBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The id is stored as fragment arguments so it survives recreation; the args delegate
         * below reads it back.
         */
        fun newInstance(id: String): RenameBottomSheetDialog {
            val result = RenameBottomSheetDialog()
            result.setArgs(
                RenameBottomSheetDialogArg(
                    albumId = id,
                )
            )
            return result
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // applyTheme touches bound views and the dialog window, so it runs only once the fragment
        // is at least STARTED; before that, onStart applies the theme itself.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            applyTheme()
        }
    }

    private val args: RenameBottomSheetDialogArg by args()

    private val completeButton: TextView by bindFragment(R.id.button_complete)
    private val editText: AppCompatEditText by bindFragment(R.id.edit_text)
    private val imageView: ImageView by bindFragment(R.id.image_view)
    private val deleteView: TextView by bindFragment(R.id.delete_view)
    private val rootView: View by bindFragment(R.id.root_view)
    private val title: TextView by bindFragment(R.id.title)

    /**
     * Built on first use, with no locking, because showLoading and onDestroy call it from the main
     * thread.
     */
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(requireContext())
    }
    /**
     * The SupervisorJob keeps one failed job from cancelling the scope for the other (loading
     * versus deleting).
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var bottomSheet: View? = null
    // Shared with the hosting activity
    private val viewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Dalsaren_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rename_bottom_sheet_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
        loadingDialog.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog, or the sheet container is not found, onStart
        // returns here and applyTheme at the end is skipped as well.
        val dialog = dialog as? BottomSheetDialog ?: return
        val frameLayout = dialog.delegate?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        bottomSheet = frameLayout
        // A transparent container lets the rounded background set on rootView show through.
        frameLayout.setBackgroundColor(Color.TRANSPARENT)
        bottomSheet?.let { bottomSheetBehavior = BottomSheetBehavior.from(it) }
        // Setting this listener replaces the fragment's own, so onDismiss is called explicitly
        // after the behavior is reset to collapsed.
        this.dialog?.setOnDismissListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            onDismiss(it)

        }



        applyTheme()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLightStatusBar(true)
        // Posting waits until the edit text is attached before the keyboard is requested.
        editText.post {
            editText.showKeyboard()
        }

        AOSPUtils.setOnSingleClickListener(deleteView) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("确定删除此收藏夹?")
            builder.setMessage("收藏夹中的内容也会同时被删除，不可撤销")
            // Only the positive button deletes; the negative button just closes the confirmation.
            builder.setPositiveButton("确定") { dialog, click ->
                deleteAlbum()
                dialog.dismiss()
            }
            builder.setNegativeButton("取消") { dialog, click ->
                dialog.dismiss()
            }
            builder.show()
        }
        AOSPUtils.setOnSingleClickListener(completeButton) {
            val newTitle = editText.text.toString().trim()
            // Whitespace-only input such as "   " trims to empty, so the sheet stays open and
            // nothing is renamed.
            if (newTitle.isEmpty()) {
                return@setOnSingleClickListener
            }

            // The sheet closes at once without waiting for the rename result;
            // dismissAllowingStateLoss also works after state has been saved.
            viewModel.renameAlbum(args.albumId, newTitle)
            dismissAllowingStateLoss()
        }
        loadData()
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun loadData()  {
        // The loading dialog is shown before the query starts and hidden on the immediate
        // dispatcher whether or not an album was found.
        showLoading(true)
        coroutineScope.launch(getSerialDispatcher()) {
            val album = CollectAlbumRepository.instance.getCollectAlbum(args.albumId)
            withContext(getImmediateDispatcher()) {
                showLoading(false)
                // For a null album, the image and text field stay unfilled.
                if (album != null) {
                    ImageLoader.instance.load(album.imageUrl, imageView)
                    editText.setText(album.title)
                    // Puts the cursor after the title; a five-character title gives selection 5.
                    editText.setSelection(editText.length())
                }
            }
        }
    }

    private fun deleteAlbum() {
        coroutineScope.launch(getIoDispatcher()) {
            val success = CollectAlbumRepository.instance.deleteAlbum(args.albumId)
            withContext(getImmediateDispatcher()) {
                // On failure nothing happens and the sheet stays open. On success, the sheet
                // closes, the update event is posted for listeners, and the hosting activity is
                // finished too.
                if (success) {
                    dismissAllowingStateLoss()
                    EventBus.instance.post(UpdateHomeCollectAlbumsEvent())
                    activity?.finish()
                }
            }
        }
    }

    private fun applyTheme() {
        // primary is used only in the light branch.
        val primary = AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        if (DarkModelUtil.isDarkModeEnabled()) {
            // Dark mode draws its backgrounds in code: the sheet gets 10dp rounded top corners,
            // and both buttons get a 17dp pill in the complete colour with white text.
            rootView.setRoundedBackground(
                AOSPUtils.getColor(R.color.bottom_sheet_background_dark_mode),
                topLeft = DimensionUtil.dp(10),
                topRight = DimensionUtil.dp(10),
            )
            title.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
            editText.setHintTextColor(Color.WHITE)
            completeButton.setTextColor(Color.WHITE)
            deleteView.setTextColor(Color.WHITE)
            completeButton.setRoundedBackground(LCConstants.getCompleteColor(), radius = DimensionUtil.dp(17))
            deleteView.setRoundedBackground(LCConstants.getCompleteColor(), radius = DimensionUtil.dp(17))

            // false is passed here because the background is dark, the reverse of the light
            // branch.
            dialog?.window?.setLightStatusBar(false)
        } else {
            // Light mode uses drawable resources for the sheet and buttons in place of the
            // code-drawn backgrounds.
            dialog?.window?.setLightStatusBar(true)
            rootView.setBackgroundResource(R.drawable.bottom_sheet_background)
            title.setTextColor(primary)
            editText.setTextColor(primary)
            editText.setHintTextColor(primary)
            completeButton.setTextColor(primary)
            deleteView.setTextColor(primary)
            completeButton.setBackgroundResource(R.drawable.feedback_submit_button_background)
            deleteView.setBackgroundResource(R.drawable.feedback_submit_button_background)


        }
    }
}
