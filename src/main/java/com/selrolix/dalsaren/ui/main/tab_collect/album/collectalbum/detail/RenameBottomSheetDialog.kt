/*
 * Shows a bottom sheet that lets the user rename or delete one album, identified by the albumId
 * passed through newInstance. After the view is created, loadData reads the album off the main
 * thread and fills the image and name field, with a loading dialog shown during the wait. Complete
 * hands the trimmed name to the activity-scoped view model and closes the sheet. Delete asks for
 * confirmation, then deletes through the repository; on success it posts an update event and
 * finishes the host activity. handleUi picks dark or light colours, first in onStart and again on
 * configuration changes, and every coroutine runs in coroutineScope, which onDestroy cancels.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail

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
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.backgroundDispatcher
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.ui.EditLengthFilter
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundBackground
import com.draberia.dalsaren.common.util.setStatusBarLightMode
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.clickThrottled
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.showKeyboard
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenameBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Holds the albumId placed in the fragment's arguments by newInstance through putArgs; every
     * repository and view model call in this class reads it from here.
     */
    private val args: RenameBottomSheetDialogArg by args()

    /**
     * Both fields are set in onStart only when the dialog's design_bottom_sheet view is found, and
     * stay null otherwise.
     */
    private var bottomSheet: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private val completeButton by bindView<TextView>(R.id.tvComplete)
    private val editText by bindView<AppCompatEditText>(R.id.etName)
    private val imageView by bindView<ImageView>(R.id.ivAlbum)
    private val deleteView by bindView<TextView>(R.id.tvDelete)
    private val rootView by bindView<View>(R.id.root)
    private val title by bindView<TextView>(R.id.title)

    /**
     * NONE skips locking because every use (showLoading and onDestroy) runs on the main thread.
     */
    private val loadingDialog by lazy(NONE) {
        LoadingDialog(requireContext())
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others; each launch below overrides
     * the Main dispatcher with its own.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Shared with the hosting activity, created with this fragment's default factory
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, or the BottomSheetStyle theme would
        // not apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_rename_bottom_sheet, container, false)
    }

    private fun deleteAlbum() {
        // The repository returns a Boolean. Only true leads to the main-thread steps below; on
        // false the sheet stays open and nothing is shown.
        coroutineScope.launch(ioDispatcher()) {
            val result = CollectAlbumRepository.getInstance().deleteAlbum(albumId = args.albumId)
            withContext(mainDispatcher()) {
                if (result) {
                    // Order matters: the sheet closes, the event tells listeners to refresh the
                    // album list, then the host activity finishes. The safe call on activity skips
                    // finishing if the fragment is already detached.
                    dismissAllowingStateLoss()

                    EventBus.getInstance().post(UpdateHomeCollectAlbumsEvent())
                    activity?.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending load or delete, so their main-thread blocks never touch views
        // after destroy.
        coroutineScope.cancel()
        loadingDialog.dismiss()
    }

    override fun onStart() {
        super.onStart()
        val d = dialog
        if (d is BottomSheetDialog) {
            val sheet = d.delegate.findViewById<View>(R.id.design_bottom_sheet)
            if (sheet != null) {
                bottomSheet = sheet
                // A transparent container lets rootView's own rounded background show through in
                // handleUi.
                bottomSheet!!.setBackgroundColor(Color.TRANSPARENT)
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                // Setting this listener replaces the fragment's own one, so onDismiss is called
                // explicitly to keep normal dismissal handling, after resetting the sheet to
                // collapsed.
                dialog?.setOnDismissListener {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    onDismiss(it)
                }
                // handleUi runs here only when the sheet view was found, so before that point the
                // views keep their layout colours.
                handleUi()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setStatusBarLightMode(true)
        // Posting waits until the field is attached, so the keyboard request is not made too
        // early.
        editText.post {
            editText.showKeyboard()
        }

        // Assigning the array replaces any filters set in the layout.
        editText.filters = arrayOf(EditLengthFilter(20))

        // The confirmation dialog reports each button press to Tracker. Confirm starts deleteAlbum
        // and closes the dialog, while cancel only closes it.
        deleteView.clickThrottled {
            AlertDialog.Builder(requireContext())
                .setTitle("确定删除此收藏夹?")
                .setMessage("收藏夹中的内容也会同时被删除，不可撤销")
                .setPositiveButton("确定") { dialog, which ->
                    Tracker.onClick(dialog, which)
                    deleteAlbum()
                    dialog.dismiss()
                }
                .setNegativeButton("取消") { dialog, which ->
                    Tracker.onClick(dialog, which)
                    dialog.dismiss()
                }.show()
        }
        completeButton.clickThrottled {
            val text = editText.text.toString().trim()
            // Blank input such as "   " trims to empty and returns early, so the sheet stays open.
            if (text.isEmpty()) {
                return@clickThrottled
            }
            // Renaming is left to the shared view model, and the sheet closes without waiting for
            // the result.
            activityViewModel.renameAlbum(args.albumId, text)
            dismissAllowingStateLoss()
        }
        loadData()
    }

    private fun loadData() {
        // The loading dialog is hidden in the main block whether or not an album came back.
        showLoading(true)
        coroutineScope.launch(backgroundDispatcher()) {
            val bean =
                CollectAlbumRepository.getInstance().getAlbum(args.albumId)
            withContext(mainDispatcher()) {
                showLoading(false)
                // A null result leaves the image and the name field empty.
                bean?.let {
                    ImageLoader.getInstance().load(it.imageUrl, imageView)
                    editText.setText(it.title)
                    // Puts the cursor at the end of the text, e.g. after loading the title "Trips"
                    // the selection index is 5.
                    editText.setSelection(editText.length())
                }
            }
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun handleUi() {
        // textColor is used only in the light-mode branch.
        val textColor = getColor(R.color.colorPrimary)
        if (DarkModelUtil.isDarkMode()) {
            // 设置圆角
            rootView.setRoundBackground(
                getColor(R.color.colorDarkAppBackground),
                radius2 = 10.dp, radius3 = 10.dp
            )
            title.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
            editText.setHintTextColor(Color.WHITE)
            completeButton.setTextColor(Color.WHITE)
            deleteView.setTextColor(Color.WHITE)

            completeButton.setRoundBackground(
                LCConstants.completeButtonBackground(),
                radius1 = 17.dp
            )
            deleteView.setRoundBackground(
                LCConstants.completeButtonBackground(),
                radius1 = 17.dp
            )
            dialog?.window?.let {
                // A dark background takes light status bar icons, so light mode is turned off here
                // and turned back on in the other branch.
                it.setStatusBarLightMode(false)
            }

        } else {
            dialog?.window?.let {
                it.setStatusBarLightMode(true)
            }

            rootView.setBackgroundResource(R.drawable.shape_home_swipe_background)
            title.setTextColor(textColor)
            editText.setTextColor(textColor)
            editText.setHintTextColor(textColor)
            completeButton.setTextColor(textColor)
            deleteView.setTextColor(textColor)

            completeButton.setBackgroundResource(R.drawable.shape_complete_button_background)
            deleteView.setBackgroundResource(R.drawable.shape_complete_button_background)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED the sheet may not be set up yet, and onStart will call handleUi anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUi()
        }
    }

    companion object {
        /**
         * newInstance is the only place in this class that supplies albumId through the arguments.
         */
        fun newInstance(
            albumId: String
        ): RenameBottomSheetDialog {
            return RenameBottomSheetDialog().putArgs(
                RenameBottomSheetDialogArg(
                    albumId
                )
            )
        }
    }
}
