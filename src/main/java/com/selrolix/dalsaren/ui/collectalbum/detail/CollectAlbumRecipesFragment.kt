/*
 * Shows the recipes stored in one collection album and lets the user rename it, add to it,
 * multi-select its recipes or delete it. The album id and name come in through the Parcelable
 * args. The fragment-scoped CollectAlbumViewModel holds the recipe list and edit-mode state. The
 * activity-scoped CollectAlbumActivityViewModel handles navigation and supplies collected items.
 * Toolbar menu dialogs turn taps into view model calls and show a loading indicator, and the
 * observers registered in initData toast the outcome, update the title and hide the indicator.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.core.activityViewModelStateless
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.core.getIoDispatcher
import com.selrolix.dalsaren.common.core.getMainDispatcher
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.withParcelableArgs
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.collectalbum.UpdateProfileCollectAlbumEvent
import com.selrolix.dalsaren.util.ToastUtil
import kotlin.LazyThreadSafetyMode
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.withContext

class CollectAlbumRecipesFragment : LanfanBaseFragment() {

    /**
     * Both fields are nullable. Only the rename path stops on a null id; every other call passes
     * arg.id through as it is.
     */
    @Parcelize
    data class CollectAlbumRecipesFragmentArgs(val id: String?, val name: String?) : Parcelable

    private val arg: CollectAlbumRecipesFragmentArgs by args()

    private val viewModel by fragmentViewModel<CollectAlbumViewModel>()
    private val activityViewModel by activityViewModelStateless<CollectAlbumActivityViewModel>()
    private lateinit var toolbar: ChunchunToolbar

    private val moreView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(requireContext()).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    DimensionUtil.dp(50),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            setImageResource(R.drawable.ic_menu_more_12dp)
            scaleType = ImageView.ScaleType.CENTER
            setThrottledClickListener {
                // Reads a snapshot of the state. An empty feeds list opens EditModeBDialog, whose
                // rows 0 to 2 have no select entry. Otherwise EditModeDialog opens, which adds
                // select mode as row 2.
                withState(viewModel) {
                    if (it.feeds.isEmpty()) {
                        createEditModeBDialog().show(childFragmentManager, "")
                    } else {
                        createEditModeDialog().show(childFragmentManager, "")
                    }
                }
            }
        }
    }

    /**
     * Takes the place of the toolbar back view while edit mode is on. Tapping it only leaves edit
     * mode and stays on this screen.
     */
    private val cancelView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(requireContext()).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    DimensionUtil.dp(54),
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    setMargins(DimensionUtil.dp(14), 0, 0, 0)
                }
            text = getString(R.string.cancel)
            textSize = 17f
            setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            gravity = Gravity.CENTER
            setThrottledClickListener {
                exitEditMode()
            }
        }
    }

    private val removeView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(requireContext()).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    DimensionUtil.dp(62),
                    DimensionUtil.dp(34)
                ).apply {
                    gravity = Gravity.CENTER
                    setMargins(0, 0, DimensionUtil.dp(24), 0)
                }
            setTextColor(Color.WHITE)
            // The label is read from checkedCount() once, when the view is first built. A count of
            // exactly 1 gives the remove string; any other count, such as 0 or 2, gives an empty
            // label.
            text = if (viewModel.checkedCount() == 1) getString(R.string.remove) else ""
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_btn_red_round)
            setThrottledClickListener {
                showLoading(true)
                viewModel.deleteRecipes(arg.id)
            }
        }
    }

    private fun createRenameTitleDialog() = RenameTitleDialog().apply {
        setSureListener {
            // With a null album id, confirming does nothing and no loading is shown. Otherwise
            // loading stays on until renameResultLiveData reports back.
            val id = arg.id ?: return@setSureListener
            viewModel.renameAlbum(id, it)
            showLoading(true)
        }
    }

    private fun createEditModeBDialog() =
        EditModeBDialog().apply {
            // Each tap dismisses the dialog first, then acts on the row index. Row 0 renames, row
            // 1 pushes CollectAlbumRecipesExceptFragment for this album onto the activity's
            // navigation, and row 2 asks to confirm deleting the album.
            setItemClickListener(DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                when (which) {
                    0 -> {
                        createRenameTitleDialog().show(childFragmentManager, "")
                    }
                    1 -> {
                        CollectAlbumRecipesExceptFragment().apply {
                            withParcelableArgs(CollectAlbumRecipesExceptFragment.CollectAlbumRecipesExceptFragmentArgs(arg.id))
                        }.let {
                            activityViewModel.pushFragment(it)
                        }
                    }
                    2 -> {
                        showDialog(createDeleteAlbumDialog())
                    }
                }
            })
        }

    private fun createEditModeDialog() =
        EditModeDialog().apply {
            setItemClickListener(DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // Same actions as the B dialog plus row 2, which sets select mode 1. This pushes
                // album deletion down to row 3.
                when (which) {
                    0 -> {
                        showDialog(createRenameTitleDialog())
                    }
                    1 -> {
                        CollectAlbumRecipesExceptFragment().apply {
                            withParcelableArgs(CollectAlbumRecipesExceptFragment.CollectAlbumRecipesExceptFragmentArgs(arg.id))
                        }.let {
                            activityViewModel.pushFragment(it)
                        }
                    }
                    2 -> {
                        viewModel.setSelectMode(1)
                    }
                    3 -> {
                        showDialog(createDeleteAlbumDialog())
                    }
                }
            })
        }

    private fun createDeleteAlbumDialog() = DeleteAlbumConfirmDialog(this::deleteAlbum)
    /**
     * The delete runs on the IO dispatcher, then switches to the main dispatcher for the toast,
     * navigation and hiding the loading indicator, because views must be touched there. On success
     * it calls onBackPressed, which pops the screen through activityViewModel.goBack unless edit
     * mode is on.
     */
    private fun deleteAlbum() {
        showLoading(true)
        launch(getIoDispatcher()) {
            val success = viewModel.deleteAlbum(arg.id)
            withContext(getMainDispatcher()) {
                if (success) {
                    ToastUtil.show("删除成功")
                    onBackPressed()
                } else {
                    ToastUtil.show("删除失败")
                }
                showLoading(false)
            }
        }
    }

    private fun exitEditMode() {
        viewModel.exitEditMode()
    }

    override fun loadData() {
        viewModel.loadRecipes(arg.id)
    }

    override fun refreshData() {
        viewModel.refreshRecipes(arg.id, true)
    }

    /**
     * While edit mode is on, back only leaves edit mode; a second press leaves the fragment.
     */
    override fun onBackPressed() {
        if (viewModel.isEditMode()) {
            exitEditMode()
        } else {
            activityViewModel.goBack()
        }
    }

    override fun createController(): EpoxyController {
        return commonEpoxyController(viewModel, epoxyController = epoxyController(this))
    }

    private fun showDialog(dialog: DialogFragment) {
        dialog.show(childFragmentManager, "")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_album_recipes
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is turned off, so data arrives through loadData and the event bus
        // observer instead.
        refreshLayout.isEnabled = false
        recyclerView.setupRecyclerView(recyclerViewConfigurer)
        toolbar = view.findViewById(R.id.toolbar)
        // The title starts as the argument name and is replaced by the new name after a successful
        // rename.
        toolbar.setTitleText(arg.name)
        toolbar.addMenuView(moreView)
        toolbar.setBackListener {
            onBackPressed()
        }
    }

    @MainThread
    fun updateToolbar(isEditMode: Boolean, showMenu: Boolean) {
        // In edit mode the back view becomes cancel. The menu area is visible, with removeView
        // added, only when showMenu is true. Leaving edit mode adds moreView back and then calls
        // toolbar.reset().
        if (isEditMode) {
            toolbar.setBackView(cancelView)
            toolbar.menuView.visibility = if (showMenu) View.VISIBLE else View.GONE
            if (showMenu) {
                toolbar.addMenuView(removeView)
            }
        } else {
            toolbar.addMenuView(moreView)
            toolbar.reset()
        }
    }

    override fun initData(bundle: Bundle?) {
        // Reloads the album each time an UpdateProfileCollectAlbumEvent is posted. The observer is
        // bound to this fragment's lifecycle.
        EventBus.get().with(UpdateProfileCollectAlbumEvent::class.java).observe(this) {
            loadData()
        }
        viewModel.subscribe(this, initData2) {
            setRefreshing(false)
        }
        // After every Epoxy model build, the edit-mode callback posts to mainHandler. That way the
        // @MainThread updateToolbar runs from the main thread's queue with the current
        // isEditMode() value.
        epoxyController.addModelBuildListener {
            viewModel.observeEditMode {
                mainHandler.post {
                    updateToolbar(viewModel.isEditMode(), it)
                }
            }
        }
        // Collected items shared at activity level are forwarded into this view model under the
        // album id.
        activityViewModel.collectItemsLiveData.observe(this) {
            viewModel.setCollectItems(arg.id, it)
        }
        viewModel.deleteResultLiveData.observe(this) {
            // The check is on == true, so a null value goes to the failure branch just as false
            // does. On success, initData6Action is handed to onAlbumDeleted.
            if (it == true) {
                ToastUtil.show("删除成功")
                viewModel.onAlbumDeleted(initData6Action)
            } else {
                ToastUtil.show("删除失败")
            }
            showLoading(false)
        }
        viewModel.renameResultLiveData.observe(this) {
            // The result is a pair destructured into a success flag and the new title.
            val (success, newName) = it
            if (success) {
                ToastUtil.show("修改成功")
                toolbar.setTitleText(newName)
            } else {
                ToastUtil.show("修改失败")
            }
            showLoading(false)
        }
        // Called last, so every observer above is registered before the first load starts.
        loadData()
    }

    companion object

}
