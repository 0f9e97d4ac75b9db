/*
 * A bottom sheet for renaming or deleting one collected album, identified by the album id passed
 * through newInstance. On opening, initData wires the controls and calls loadData. loadData
 * fetches the album detail on the IO dispatcher and fills the image and the editable title on the
 * main dispatcher. Renaming goes through the view model shared with the hosting activity. Deleting
 * calls the repository directly, then broadcasts the removal and finishes the activity. All
 * background work runs in one scope, which is cancelled in onDestroy.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider

import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.EditLengthFilter
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import unnamed.WindowUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import app.base.core.util.KeyboardUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.model.bus.CollectAlbumBus
import com.selrolix.dalsaren.ui.base.FixedHeightBottomDialogFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenameBottomSheetDialog :
        FixedHeightBottomDialogFragment(R.layout.rename_bottom_sheet_dialog, 0.7f) {

    private val editText: AppCompatEditText by bindView(R.id.edittext)
    private val imageView: ImageView by bindView(R.id.avatar)
    private val completeButton: TextView by bindView(R.id.complete)
    private val deleteView: TextView by bindView(R.id.tv_delete_album)
    private val title: TextView by bindView(R.id.title)

    /**
     * Created without synchronization, since it is only used from main-thread callbacks and from
     * coroutines that switch back to the main dispatcher.
     */
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(requireContext()) }

    /**
     * SupervisorJob keeps one failed child, such as a failed load, from cancelling the others.
     * Cancelling it in onDestroy stops pending main-thread blocks from touching views after the
     * fragment is gone.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // View model shared with the hosting activity
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        // Uses the activity's viewModelStore, so this dialog and the hosting activity get the same
        // CollectAlbumActivityViewModel instance.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
                .get(CollectAlbumActivityViewModel::class.java)
    }

    /**
     * Read from the fragment arguments, which are set only when the dialog is built through
     * newInstance.
     */
    private val args: RenameBottomSheetDialogArg by args()

    companion object {
        // Build the dialog through this method, because a bare constructor leaves args without an
        // albumId.
        fun newInstance(albumId: String): RenameBottomSheetDialog {
            return RenameBottomSheetDialog().withArgs(RenameBottomSheetDialogArg(albumId))
        }
    }

    private fun deleteAlbum() {
        // Nothing happens on a false result: the dialog stays open and no message is shown.
        coroutineScope.launch(ioDispatcher()) {
            val delete = CollectAlbumRepository.getRepository().delete(args.albumId)
            withContext(mainDispatcher()) {
                if (delete) {
                    dismissAllowingStateLoss()
                    // Listeners on KEY_COLLECT_UPDATE receive a Remove event that carries this
                    // album's id.
                    LiveEventBus.get<CollectAlbumBus>("KEY_COLLECT_UPDATE").post(
                            CollectAlbumBus.Remove.toList(
                                    args.albumId
                            )
                    )
                    // The activity is finished because the album it shows has been deleted;
                    // activity is null if the fragment is already detached.
                    activity?.finish()
                }
            }
        }
    }

    private fun loadData() {
        // The loading dialog is shown before the launch and hidden on the main dispatcher whether
        // or not a detail was found. A null detail leaves the image and the text field unchanged.
        showLoading(true)
        coroutineScope.launch(ioDispatcher()) {
            val albumDetail =
                    CollectAlbumRepository.getRepository().getAlbumDetail(args.albumId)
            withContext(mainDispatcher()) {
                showLoading(false)
                if (albumDetail != null) {
                    ImageLoader.instance.load(albumDetail.imageUrl, imageView)
                    editText.setText(albumDetail.title)
                    // Puts the caret after the last character of the loaded title.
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

    /**
     * 在此实现View的数据加载和初始化
     */
    override fun initData() {
        dialog?.window?.let { WindowUtils.setEdgeToEdge(it, true) }
        // Posted so that the keyboard is requested only after the edit text has been laid out and
        // attached.
        editText.post { KeyboardUtil.showKeyboard(editText) }
        // Limits the title input through EditLengthFilter with a length of 20.
        editText.filters = arrayOf(EditLengthFilter(20))
        deleteView.clickOnce {
            // Asks for confirmation first; deleteAlbum runs only from the positive button.
            AlertDialog.Builder(requireContext())
                    .setTitle("确定删除此收藏夹?")
                    .setMessage("收藏夹中的内容也会同时被删除，不可撤销")
                    .setPositiveButton("确定") { dialog, which ->
                        deleteAlbum()
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
        }
        completeButton.clickOnce {
            val newTitle = editText.text.toString().trim()
            // A title that is empty after trimming is ignored, and the sheet stays open.
            if (newTitle.isEmpty()) {
                return@clickOnce
            }

            // The rename is handed to the shared view model, and the sheet is dismissed at once
            // without waiting for the result.
            activityViewModel.renameAlbum(args.albumId, newTitle)
            dismissAllowingStateLoss()
        }

        loadData()
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        val colorPrimary = AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        // Chooses the colours from DarkModelUtil.isDarkMode() at the moment of the call. The dark
        // branch uses white text on rounded purpley_grey backgrounds; the light branch uses
        // colorPrimary text with a drawable background.
        if (DarkModelUtil.isDarkMode()) {
            title.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
            editText.setHintTextColor(Color.WHITE)
            completeButton.setTextColor(Color.WHITE)
            deleteView.setTextColor(Color.WHITE)
            completeButton.setRoundedBackground(
                    AOSPUtils.getColor(R.color.purpley_grey),
                    DimensionUtil.dpToPxFloat(17)
            )
            deleteView.setRoundedBackground(
                    AOSPUtils.getColor(R.color.purpley_grey),
                    DimensionUtil.dpToPxFloat(17)
            )
        } else {
            title.setTextColor(colorPrimary)
            editText.setTextColor(colorPrimary)
            editText.setHintTextColor(colorPrimary)
            completeButton.setTextColor(colorPrimary)
            deleteView.setTextColor(colorPrimary)
            completeButton.setBackgroundResource(R.drawable.shape_round_16_white_devider)
            deleteView.setBackgroundResource(R.drawable.shape_round_16_white_devider)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
        loadingDialog.dismiss()
    }
}
