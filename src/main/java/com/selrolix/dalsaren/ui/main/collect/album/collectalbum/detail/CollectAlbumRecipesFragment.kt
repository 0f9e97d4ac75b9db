/*
 * Shows the recipes saved in one collect album as a three-column grid, with a multi-choice mode
 * for batch removal, a rename sheet and a link to a page for adding more recipes. The album id and
 * name arrive as arguments, and the id keys the fragment view model, which loads pages through
 * fireCollectRecipes and feeds the Epoxy controller that builds the grid. LiveData observers
 * registered in initData keep the toolbar title, bottom bar and remove button in step with
 * choiceMode and checkedCount. Event buses and the activity-scoped view model trigger reloads or
 * title changes from elsewhere. toolbar is lateinit and assigned in initView, so observers that
 * write to it need initView to have run before they first deliver.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import android.os.Parcelable
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchOn
import com.draberia.dalsaren.common.ktx.withMain
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.EmptyRetryView_
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.common.base.state.LoadMoreFailView_
import com.selrolix.dalsaren.common.base.state.LoadingMoreViewModel_
import com.selrolix.dalsaren.common.base.state.LoadingViewModel_
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import kotlin.LazyThreadSafetyMode
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareImageResource
import unnamed.dp
import com.selrolix.dalsaren.common.dpFloat
import unnamed.onClick
import com.airbnb.mvrx.withState

class CollectAlbumRecipesFragment : LcBaseFragment(R.layout.page_collect_detail) {

    @Parcelize
    data class CollectAlbumRecipesFragmentArgs(val id: String, val name: String) : Parcelable

    val arg: CollectAlbumRecipesFragmentArgs by args()
    /**
     * Keyed by the album id, so each album gets its own view model instance and state.
     */
    val viewModel: CollectAlbumViewModel by fragmentViewModel(keyFactory = { arg.id })
    /**
     * Taken from the activity's store, so it is shared with other fragments hosted by the same
     * activity; collectAdded and renameResult are read from it below.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    lateinit var toolbar: ChunchunToolbar

    private val removeButton: TextView by bindView(R.id.collect_album_recipes_remove)
    private val editButton: TextView by bindView(R.id.collect_album_recipes_edit)
    private val bottomBar: View by bindView(R.id.collect_album_recipes_bottom_bar)
    /**
     * Three spans; the span lookup in initView gives each recipe cell one span, so three recipes
     * fill a row.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) { GridLayoutManager(requireContext(), 3) }

    // Back view shown in multi-choice mode
    private val backViewFromText by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 18f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(LcTheme.colors.text)
            // Leaving multi-choice here makes the choiceMode observer restore the default back
            // view and menu.
            onClick {
                viewModel.closeMultiChoice()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }

    private val editView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            onClick {
                // Enters multi-choice with no item preselected, unlike a long press on a cell,
                // which passes the item id.
                viewModel.openMultiChoice()
            }
            setImageResource(R.drawable.ic_setting_edit)
            setPadding(12.dp, 0, 24.dp, 0)
        }
    }

    private val addView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            onClick {
                openExceptFragment()
            }
            setImageResource(R.drawable.ic_setting_add_new)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With 2 items checked the title reads the selected-count text with 2; at 0 it falls back
        // to the album title and the remove button is disabled.
        viewModel.checkedCount.observe(this) {
            setRemoveButtonEnabled(it > 0)
            if (it > 0) {
                toolbar.titleText = "已选 $it 个"
            } else {
                toolbar.titleText = viewModel.title
            }
        }

        EventBus.instance.createBus(CollectEvent::class.java).subscribe(this) {
            // Only events whose collect flag is false are passed to updateCollect, with the recipe
            // id.
            if (!it.collect) {
                viewModel.updateCollect(it.id)
            }
        }

        LiveEventBus.get<Any>("KEY_COLLECT_UPDATE").observe(this) {
            // Any value on this key reloads the list from the first page.
            onRefresh()
        }

        // Hides the refresh indicator only when the request succeeds; a failed request does not
        // hide it here.
        viewModel.asyncSubscribe(
            CollectAlbumViewModel.CollectAlbumDetailState::request,
            onSuccess = { showRefreshing(false) },
        )

        activityViewModel.collectAdded.observe(this) {
            // false asks for the first page rather than the next, so the whole list is reloaded.
            viewModel.fireCollectRecipes(arg.id, false)
        }

        viewModel.deleteEvent.observe(this) {
            // Checked items are dropped locally only when deleteEvent is true; the loading
            // indicator shown by the confirm button is hidden either way.
            if (it == true) {
                viewModel.deleteCheckedItem()
            }
            showLoading(false)
        }

        activityViewModel.renameResult.observe(this) { (renamed, name) ->
            if (renamed) {
                viewModel.updateTitle(name)
                toolbar.titleText = viewModel.title
                // resetTitle also leaves multi-choice, and the posted event lets listeners of
                // UpdateHomeCollectAlbumsEvent pick up the new name.
                resetTitle()
                EventBus.instance.postEvent(UpdateHomeCollectAlbumsEvent(), false)
            }
        }

        viewModel.choiceMode.observe(this) {
            setRemoveButtonEnabled((viewModel.checkedCount.value ?: 0) > 0)

            // In multi-choice the menu icons are cleared and the bottom bar with the remove and
            // rename buttons appears; otherwise the add and edit icons and the default back view
            // return.
            if (viewModel.isMultiChoice()) {
                toolbar.menuView.removeAllViews()
                bottomBar.visibility = View.VISIBLE
                toolbar.backView = backViewFromText
            } else {
                bottomBar.visibility = View.GONE
                toolbar.addMenuViews(addView, editView)
                toolbar.backView = toolbar.defaultBackView
                toolbar.titleText = viewModel.title
            }
        }
        // postValue delivers on the main thread later, so the first checkedCount callback starts
        // the page with a disabled remove button and the album title.
        viewModel.checkedCount.postValue(0)
        // 第一次获取数据
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Opens the rename sheet for this album id as a child fragment.
        editButton.onClick {
            val dialog = RenameBottomSheetDialog()
            dialog.withArgs(RenameBottomSheetDialogArg(arg.id))
            dialog.show(childFragmentManager, "RenameBottomSheetDialog")
        }

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isMultiChoice()) {
                        resetTitle()
                    } else {
                        // The callback is disabled before dispatching again, otherwise
                        // onBackPressed would call this same callback and loop; it is re-enabled
                        // so the next back press is handled here again.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            },
        )
        removeButton.onClick {
            // The remove button does nothing outside multi-choice, on an empty list, or when no
            // item is checked.
            if (!viewModel.isMultiChoice()) {
                return@onClick
            }
            withState(viewModel) { state ->
                if (state.feeds.isEmpty()) {
                    return@withState
                }
                // Only ask when at least one item is checked
                if (state.feeds.none { it.isChecked }) {
                    return@withState
                }
                AlertDialog.Builder(requireContext())
                    .setMessage("确认从该收藏夹删除吗？")
                    .setPositiveButton("确认") { _, _ ->
                        showLoading(true)
                        // The result comes back through deleteEvent, whose observer hides the
                        // loading indicator.
                        viewModel.submitBatch(arg.id)
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
        // Pull-to-refresh is turned off; reloads happen only through onRefresh and the observers
        // that call fireCollectRecipes.
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addGridItemPadding(13.dp, 23.dp, 24.dp, 24.dp, 12.dp, 12.dp)
        (epoxyController as? BaseEpoxyController)?.let { controller ->
            val list = recyclerView
            // Both casts throw when the adapter or layout manager is of another type; the layout
            // manager was set two lines above, so that cast holds.
            val adapter = list.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val gridManager = list.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            controller.lookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Reads the models the adapter currently shows, so positions match what is
                        // on screen.
                        val models = adapter.copyOfModels
                        if (models.isEmpty()) {
                            // With no models there is nothing to split, so the position gets the
                            // full row.
                            return gridManager.spanCount
                        }
                        val model = models[position]
                        // State views take the whole row
                        if (model is EmptyRetryView_ || model is EmptyView_ || model is LoadMoreFailView_ ||
                            model is LoadingViewModel_ || model is LoadingMoreViewModel_ || model is LoadFailView_
                        ) {
                            return gridManager.spanCount
                        }
                        // With 3 spans, a CollectView_ takes 1 span and shares its row with two
                        // others; any other model takes all 3.
                        return if (model is CollectView_) 1 else gridLayoutManager.spanCount
                    }
                }
        }
        // Assigned here; observers that set the title rely on this assignment.
        toolbar = view.findViewById<ChunchunToolbar>(R.id.toolbar)
        toolbar.titleView.gravity = Gravity.CENTER
        // 初始化名字
        viewModel.updateTitle(arg.name)
        toolbar.titleText = viewModel.title
        toolbar.addMenuViews(addView, editView)

        // The toolbar's back icon behaves like the system back key: in multi-choice it only leaves
        // that mode.
        toolbar.backListener = {
            if (viewModel.isMultiChoice()) {
                resetTitle()
            } else {
                (requireActivity() as? CollectAlbumActivity)?.onBackPressed()
            }
        }
    }

    /**
     * Repaints views that are not themed automatically when the dark mode flag changes.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        val colorPattern = LcTheme.getColors(darkMode)
        // This sets the remove button's background from the theme, so setRemoveButtonEnabled is
        // called again below to restore its enabled or disabled colors.
        removeButton.setRoundedBackground(colorPattern.primarySecondary, 17.dpFloat)
        editButton.setRoundedBackground(colorPattern.primarySecondary, 17.dpFloat)
        bottomBar.setBackgroundColor(colorPattern.background)
        editButton.setTextColor(colorPattern.text)
        backViewFromText.setTextColor(colorPattern.text)
        addView.setDarkAwareImageResource(R.drawable.ic_setting_add_new_dark, R.drawable.ic_setting_add_new)
        editView.setDarkAwareImageResource(R.drawable.ic_setting_edit_dark, R.drawable.ic_setting_edit)

        val value = viewModel.checkedCount.value
        setRemoveButtonEnabled((value ?: 0) > 0)
        toolbar.darkMode = darkMode
        requireActivity().window.statusBarColor = colorPattern.background
        viewModel.onDarkModeChanged()
    }

    fun openExceptFragment() {
        // Does nothing when the host is not a CollectAlbumActivity.
        val pageActivity = requireActivity() as? CollectAlbumActivity ?: return
        pageActivity.showFragment(
            CollectAlbumRecipesExceptFragment().also {
                it.withArgs(CollectAlbumRecipesExceptFragment.CollectAlbumRecipesExceptFragmentArgs(arg.id))
            },
            true,
        )
    }

    fun resetTitle() {
        // Leaving multi-choice also restores the album title in place of the selected-count text.
        viewModel.closeMultiChoice()
        toolbar.titleText = viewModel.title
    }

    fun setRemoveButtonEnabled(enabled: Boolean) {
        removeButton.isEnabled = enabled
        if (enabled) {
            // -1 is opaque white in ARGB.
            removeButton.setTextColor(-1)
            removeButton.setRoundedBackground(AOSPUtils.getColor(2131100021), 17.dpFloat)
        } else {
            removeButton.setTextColor(AOSPUtils.getColor(2131100010))
            removeButton.setRoundedBackground(AOSPUtils.getColor(2131100022), 17.dpFloat)
        }
    }

    override fun onRefresh() {
        // false loads the first page; loadMore passes true for the next page.
        viewModel.fireCollectRecipes(arg.id, false)
    }

    override fun loadMore() {
        viewModel.fireCollectRecipes(arg.id, true)
    }

    /**
     * Called when a successful load holds no items; adds an empty-state view whose button opens
     * the page for adding recipes.
     */
    override fun addCheckStatusSuccess(
        controller: EpoxyController,
        items: List<*>,
        result: Success<*>,
    ) {
        val model = EmptyRetryView_()
        // The id includes the item count, so it differs when the count differs.
        model.id("emptyRetryView${items.size}")
        model.setVerticalBias(0.4f)
        model.setText2("没有添加任何内容")
        model.setButtonText("添加收藏")
        model.setOnClickButtonListener {
            openExceptFragment()
        }
        controller.add(model)
    }

    override fun epoxyController(): EpoxyController {
        return simpleController(viewModel) { state ->
            val hasContent = checkListStatus(this, state.feeds, state.request)
            // The edit button's state is posted to the view's message queue rather than set during
            // the model build.
            removeButton.post {
                editButton.isEnabled = hasContent
            }
            if (!hasContent) {
                return@simpleController
            }
            state.feeds.forEach { item ->
                val model = CollectView_()
                model.id(item.id)
                model.setItem(item)
                // Toggles this item's checked flag from the value captured when the models were
                // built.
                model.onClickMultiCheck(View.OnClickListener { viewModel.changeCheckState(item.id, !item.isChecked) })
                // A long press enters multi-choice with this item already checked; returning true
                // consumes the press.
                model.onLongClickListener(View.OnLongClickListener { viewModel.openMultiChoice(item.id); true })
                model.setOnClickMultiCheckListener(
                    recyclerView.createOnClickListener {
                        // Tracking and building the video list run on the IO dispatcher; the
                        // activity start switches back to main.
                        launchOn(ioDispatcher) {
                            TrackUtil.trackShowVideo(item.id, item.name, "collect_album", item.apiRecipe.watchType)
                            EventBus.instance.postEvent(
                                VideoEvent(
                                    state.feeds.map {
                                        // Every recipe in the album is marked collected, since
                                        // each one comes from this collect album.
                                        RecipeVideoModel.fromApiRecipe(it.apiRecipe).copy(isCollected = true)
                                    },
                                ),
                                true,
                            )
                            withMain {
                                // The fragment may have been detached while the IO work ran, so
                                // the start is skipped then.
                                if (isDetached) {
                                    return@withMain
                                }
                                val videoArgs = VideoArgs(item.id, isList = true)
                                val intent = try {
                                    // requireContext throws IllegalStateException when the
                                    // fragment has no context; the fallback uses the application
                                    // context, which needs FLAG_ACTIVITY_NEW_TASK to start an
                                    // activity.
                                    AOSPUtils.argument(Intent(requireContext(), RecipeVideoActivity::class.java), videoArgs)
                                } catch (e: IllegalStateException) {
                                    AOSPUtils.argument(Intent(LCApp.context, RecipeVideoActivity::class.java), videoArgs)
                                        .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                                }
                                startActivity(intent)
                            }
                        }
                    },
                )
                add(model)
            }
            // A non-empty cursor means more pages exist, so a load-more footer is added after the
            // items.
            addLoadingMoreView(this, state.feeds.size, state.cursor?.isNotEmpty() == true)
        }
    }
}
