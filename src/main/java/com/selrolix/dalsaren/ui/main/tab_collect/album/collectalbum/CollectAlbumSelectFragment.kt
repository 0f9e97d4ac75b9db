/*
 * Shows a bottom sheet listing collection albums; tapping an album adds the recipe ids from the
 * fragment arguments to it through the activity-scoped view model. The fragment's own view model
 * supplies the album list and the request state, which checkStatus turns into loading, empty or
 * failure rows before album rows are built. The lateinit views (bottomSheetView, title, complete)
 * are assigned in initView, so the bottom sheet behavior and onDarkModeChanged depend on initView
 * having run first. Collapsing or hiding the sheet clears it through the activity view model, and
 * tapping the background finishes the activity.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.setClickListener
import com.selrolix.dalsaren.common.setViewPadding
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.base.emptyView
import com.selrolix.dalsaren.ui.base.loadFailView
import com.selrolix.dalsaren.ui.base.loadingView
import com.selrolix.dalsaren.ui.main.tab_collect.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.ScreenUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.withContext

@Suppress("IMPLICIT_CAST_TO_ANY")
class CollectAlbumSelectFragment : LanfanBaseFragment() {

    companion object {
        const val TAG = "CollectAlbumCreateFragment"
    }

    private val touchOutside by bindView<View>(R.id.bg_view)
    private val viewModel: CollectAlbumSelectViewModel by fragmentViewModel()
    private lateinit var bottomSheetView: View
    private lateinit var title: TextView
    private lateinit var complete: TextView
    /**
     * NONE mode skips locking, and the first access must come after initView has assigned
     * bottomSheetView, or the lateinit read throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }
    private val arg: CollectAlbumArg by args()

    // Shared with the hosting activity
    private val activityVM: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        // Looking the view model up in the activity's viewModelStore makes every fragment of that
        // activity get the same instance, which is how this fragment and the create fragment
        // exchange fragments and share recipe operations.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    fun performAddRecipe(model: CollectAlbumModel) {
        showLoading(true)
        // addRecipe runs on the IO dispatcher, and each branch switches back to the main
        // dispatcher before touching the loading indicator, the event bus or navigation.
        launch(ioDispatcher()) {
            // The single recipeId and the selectedRecipeIds list are checked separately, so when
            // both are non-empty both branches run in turn.
            if (arg.recipeId.isNotEmpty() || arg.selectedRecipeIds.isNotEmpty()) {
                if (arg.recipeId.isNotEmpty()) {
                    val result = activityVM.addRecipe(model.id, arg.recipeId)

                    withContext(mainDispatcher()) {
                        showLoading(false)
                        // On failure only the loading indicator is hidden; the sheet stays open so
                        // another album can be picked.
                        if (result) {
                            TrackUtil.trackCollectAlbum(arg.from)
                            EventBus.getInstance()
                                .post(AddCheckedToAlbumEvent(arg.recipeId, model.title))
                            onBackPressed()
                        }
                    }
                }

                if (arg.selectedRecipeIds.isNotEmpty()) {
                    var isAllSuccess = true
                    // Every id is attempted even after a failure, for example with three ids and
                    // the second failing, all three calls run and isAllSuccess ends false.
                    arg.selectedRecipeIds.forEach {
                        val result = activityVM.addRecipe(model.id, it)
                        if (!result) {
                            isAllSuccess = false
                        }
                    }

                    withContext(mainDispatcher()) {
                        showLoading(false)
                        // A single failed id suppresses the event and the close, although the ids
                        // that succeeded have already been added.
                        if (isAllSuccess) {
                            TrackUtil.trackCollectAlbum(arg.from)
                            EventBus.getInstance()
                                .post(
                                    AddCheckedToAlbumEvent(
                                        arg.selectedRecipeIds.toList(),
                                        model.title
                                    )
                                )
                            onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the list is non-empty and the request has not failed; on false the
     * caller builds no album rows. For example, an empty list with Success adds the empty view and
     * returns false, while a non-empty list with Loading returns true.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        if (list.isEmpty()) {
            when (request) {
                is Loading -> {
                    loadingView {
                        // In this branch list.size is always 0, so each id is a fixed string per
                        // state.
                        id("loadingView${list.size}")
                    }
                }
                is Success -> {
                    emptyView {
                        id("emptyView${list.size}")
                        text("暂无数据")
                    }
                }
                is Fail -> {
                    loadFailView {
                        id("loadFailView${list.size}")
                        onBind { _, view, _ ->
                            view.textView.text = this@CollectAlbumSelectFragment.getString(R.string.loadFail)
                        }
                        retryListener { retryWhenLoadFail() }
                    }
                }
            }
            return false
        } else {
            // During a reload with existing albums no spinner is added, so the current rows stay
            // visible.
            if (request is Loading) {

            } else if (request is Fail) {
                // A failed reload with existing albums replaces the whole list with the failure
                // row, since returning false skips the album rows.
                loadFailView {
                    id("loadFailView${list.size}")
                    onBind { _, view, _ ->
                        view.textView.text = this@CollectAlbumSelectFragment.getString(R.string.loadFail)
                    }
                    retryListener { retryWhenLoadFail() }
                }
                return false
            }
            return true
        }
    }

    override fun epoxyController(): EpoxyController {
        return commonEpoxyController(viewModel) { state ->
            val res = checkStatus(state.feeds, state.request)
            if (!res) return@commonEpoxyController

            state.feeds.forEachIndexed { index, model ->
                ItemCollectAlbumView_()
                    .id(model.id)
                    .withModel(model)
                    .withClickAction {
                        performAddRecipe(model)
                    }
                    .addTo(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only a successful request stops the refresh indicator; onRefresh below starts the first
        // load.
        viewModel.observe(this, CollectAlbumSelectState::request, success = {
            showRefreshing(false)
        })
        onRefresh()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        bottomSheetView = rootView.findViewById(R.id.bottom_sheet)
        title = rootView.findViewById(R.id.title)
        complete = rootView.findViewById(R.id.btn_completed)

        touchOutside.setClickListener {
            activity?.finish()
        }

        complete.setClickListener {
            // The limit is read from RecipeRegistry; at 10 or more albums a toast is shown and the
            // create fragment is not opened.
            if (RecipeRegistry.albumCount() >= 10) {
                ToastUtil.show("您最多可以建立10个收藏夹")
                return@setClickListener
            }
            // The same arg is passed on, so the create fragment receives the recipe ids to add.
            activityVM.hideFragment(CollectAlbumCreateFragment().apply { putArg(arg) })
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // Views being removed can report NO_POSITION and get no offsets.
                if (pos == RecyclerView.NO_POSITION) return
                parent.layoutManager?.getItemViewType(view)


                // A null layout manager counts as zero items and leaves the offsets at zero.
                if (parent.layoutManager?.itemCount ?: 0 == 0) return

                // Every row gets 24dp on each side and 10dp below it.
                outRect.left = 24.dp
                outRect.right = 24.dp
                outRect.bottom = 10.dp

            }
        })
        // Posting defers the expand until the sheet has been attached and laid out.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }


        rootView.findViewById<View>(R.id.scrollView)?.run {

            // The top padding is 60% of the screen height, for example 1200 px on a 2000 px tall
            // screen.
            setViewPadding(
                0,
                (ScreenUtils.getScreenHeight(requireContext()) * 0.6).toInt(),
                0,
                0
            )
        }

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to collapsed or hidden closes it the same way as back.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                    || newState == BottomSheetBehavior.STATE_HIDDEN
                ) {
                    onBackPressed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    override fun onBackPressed() {
        // Back does not call super; the activity view model is asked to remove the fragment.
        activityVM.clearFragment()
    }

    override fun getLayoutRes() = R.layout.fragment_collect_album_select

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // The root is made transparent so only the sheet carries a background.
        view?.setBackgroundColor(Color.TRANSPARENT)


        val defaultColor = getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        if (isDarkMode) {
            // In dark mode the sheet gets a colorPrimary background with 10dp top corners, and the
            // complete button becomes a pill with 17dp corners in LCConstants.buttonColor with
            // white text.
            bottomSheetView.setRoundBackground(
                mainColor = defaultColor,
                topLeftRadius = 10.dpFloat,
                topRightRadius = 10.dpFloat
            )

            title.setTextColor(Color.WHITE)
            complete.setTextColor(Color.WHITE)
            complete.setRoundBackground(
                mainColor = LCConstants.buttonColor,
                topLeftRadius = 17.dpFloat,
                topRightRadius = 17.dpFloat,
                bottomLeftRadius = 17.dpFloat,
                bottomRightRadius = 17.dpFloat
            )
        } else {
            // In light mode both the sheet and the button use drawable resources, and the text
            // takes colorPrimary.
            bottomSheetView.setBackgroundResource(R.drawable.bg_mine_icon_showcase)
            title.setTextColor(defaultColor)
            complete.setTextColor(defaultColor)
            complete.setBackgroundResource(R.drawable.ic_pick_complete)
        }
        // The view model is told of the mode change after the views are restyled.
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        // fire reloads the album list, and its request state drives checkStatus.
        viewModel.fire()
    }
}
