/*
 * Shows the recipes of one collect album, identified by the id and name passed in as fragment
 * args, in a three-column grid. Users can enter an edit mode to rename the album or remove
 * recipes. Each change in CollectAlbumViewModel state rebuilds the Epoxy models, and checkStatus
 * swaps in a spinner, empty view or failure view while the feed list is empty. initData registers
 * LiveData and EventBus observers that reload the list, patch feeds and switch the toolbar and
 * bottom bar between normal and edit mode, then starts the first load. The toolbar field is
 * assigned in initView and read by those observers, so it must be set before any of them deliver.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.core.simpleController
import com.selrolix.dalsaren.common.defaultItemDecoration
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setOnClickThrottleFirstListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.updateDrawable
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.emptyView
import com.selrolix.dalsaren.ui.base.loadFailView
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateProfileCollectAlbumEvent
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.android.parcel.Parcelize

class CollectAlbumRecipesFragment : LanfanBaseFragment() {
    /**
     * Three spans; the span lookup built in initView reads this count through manager.spanCount.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) { GridLayoutManager(requireContext(), 3) }

    private val arg: CollectAlbumRecipesFragmentArgs by args()
    private val viewModel: CollectAlbumViewModel by fragmentViewModel()
    private val activityViewModel: CollectAlbumActivityViewModel by lazyActivityViewModel()
    private val editButton: TextView by bindView(R.id.edit)
    private val moveButton: TextView by bindView(R.id.move)
    private val removeButton: TextView by bindView(R.id.remove)
    private val bottomBar: View by bindView(R.id.bottom_bar)
    /**
     * Assigned in initView; the choiceMode, title-change and dark-mode handlers read it and throw
     * if they run before then.
     */
    private lateinit var toolbar: ChunchunToolbar
    /**
     * Shown in the toolbar only during edit mode, in place of addView and editView; built lazily
     * once so the choiceMode observer can swap the same instance in and out.
     */
    private val cancelView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 14f
            setTextColor(Color.parseColor("#171717"))
            setOnClickThrottleFirstListener {
                viewModel.exitEditMode()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }
    /**
     * Tapping enters edit mode in the view model; the choiceMode observer then hides this view and
     * shows cancelView.
     */
    private val editView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            setOnClickThrottleFirstListener {
                viewModel.enterEditMode(1)
            }
            setImageResource(R.drawable.ic_edit_vector)
            setPadding(12.dp, 0, 24.dp, 0)
        }
    }
    /**
     * Opens the same screen as the empty view's button.
     */
    private val addView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            setOnClickThrottleFirstListener {
                openExceptFragment()
            }
            setImageResource(R.drawable.ic_add_recipe)
        }
    }

    /**
     * In edit mode the first back press only leaves edit mode; the activity navigates back only on
     * a press made outside edit mode.
     */
    fun handleBack() {
        if (viewModel.isEditMode()) {
            exitEditMode()
            return
        }

        activityViewModel.back()
    }

    fun exitEditMode() {
        viewModel.exitEditMode()
    }

    /**
     * Only the album id is passed to the next screen.
     */
    fun openExceptFragment() {
        activityViewModel.navigateTo(CollectAlbumRecipesExceptFragment().apply {
            withArgs(CollectAlbumRecipesExceptFragment.CollectAlbumRecipesExceptFragmentArgs(arg.id))
        })
    }

    /**
     * Returns true only for a non-empty list. For an empty list it adds at most one status model
     * and returns false, so the caller skips the loading footer. For example, an empty list with
     * Success adds the empty view, while a request that is not Loading, Success or Fail adds
     * nothing.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        if (list.isEmpty()) {
            when (request) {
                is Loading -> {
                    showRefreshing(true)
                }

                is Success -> {
                    emptyView {
                        // The list is always empty in this branch, so the id is always
                        // "emptyView0".
                        id("emptyView" + list.size)
                        verticalBias(0.4f)
                        text("没有添加任何内容")
                        buttonText("添加收藏")
                        onClickButtonListener(View.OnClickListener {
                            openExceptFragment()
                        })
                    }
                }

                is Fail -> {
                    loadFailView {
                        id("loadFailView" + list.size)
                        LCLogger.w("CollectAlbumRecipesFragment", "loading fail: ${request.error}")
                        // The failure text is set on every bind, replacing whatever the view held.
                        onBind { _, viewHolder, _ ->
                            viewHolder.textView.text = getString(R.string.sorry_loading_content_failed)
                        }
                        retryListener {
                            refresh()
                        }
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * The invisible loading footer is added only when feeds exist, sized from the feed count and
     * the hasMore flag.
     */
    override fun epoxyController(): EpoxyController =
        simpleController(viewModel) { state ->
            if (checkStatus(state.feeds, state.loadState)) {
                addInvisibleLoadingView(this, state.feeds.size, state.hasMore)
            }
        }

    override fun initData(savedInstanceState: Bundle?) {
        // Remove is enabled at full opacity only for a positive count; zero or less leaves it at
        // 0.6 alpha and disabled.
        viewModel.checkedCount.observe(this, {
            if (it > 0) {
                removeButton.isEnabled = true
                removeButton.alpha = 1f
            } else {
                removeButton.alpha = 0.6f
                removeButton.isEnabled = false
            }
        })

        // Collect events that do not target an album update the feeds matching the event's ids.
        EventBus.get().forEventType(CollectEvent::class.java)
            .observe(this) { event ->
                if (!event.isCollectAlbum()) {
                    viewModel.update(event.getIds())
                }
            }

        EventBus.get().forEventType(UpdateProfileCollectAlbumEvent::class.java)
            .observe(this) {
                onRefresh()
            }

        // Stops the refresh indicator that checkStatus starts while loading, once the load
        // completes.
        viewModel.observeAsync(
            this,
            CollectAlbumViewModel.CollectAlbumDetailState::loadState,
            onComplete = {
                showRefreshing(false)
            }
        )

        // After every model build, the view model may supply recipes, each of which has makeValid
        // called on it.
        epoxyController.addModelBuildListener {
            viewModel.getRecipeViewMapIfNeed { targetRecipes ->
                targetRecipes.forEach { recipe ->
                    recipe.makeValid()
                }
            }
        }

        // Each delta from the activity is applied together with this album's id.
        activityViewModel.getDeltas().observe(this, {
            viewModel.onCollectCreated(arg.id, it)
        })

        // A true result marks the recipe of every feed as uncollected, not just the checked ones.
        // The loading indicator is hidden for any result, including false or null.
        viewModel.removeResult.observe(this, {
            if (it == true) {
                viewModel.updateFeeds { feeds ->
                    feeds.forEach {
                        it.recipe?.let { recipe ->
                            recipe.collected = false
                        }
                    }
                }
            }

            showLoading(false)
        })

        activityViewModel.getCollectTitleChange().observe(
            this,
            {
                // Only renames of a single album change the title. A 10-character title shows its
                // first 7 characters plus an ellipsis; 8 characters or fewer are shown whole.
                val (isSingleCollectAlbum, collectTitle) = it
                if (isSingleCollectAlbum) {
                    toolbar.setTitleText(if (collectTitle.length > 8) "${collectTitle.substring(0, 7)}…" else collectTitle)
                    EventBus.get().post(UpdateHomeCollectAlbumsEvent())
                }
            }
        )

        // The observer ignores the emitted value and asks isEditMode directly.
        viewModel.choiceMode.observe(this, {
            if (viewModel.isEditMode()) {
                toolbar.addMenuView(cancelView)
                toolbar.backView.visibility = View.GONE
                bottomBar.visibility = View.VISIBLE
            } else {
                bottomBar.visibility = View.GONE
                toolbar.addMenuView(addView, editView)
                toolbar.backView.visibility = View.VISIBLE
            }
        })

        // Starts with nothing checked, so remove is disabled until the view model reports a
        // positive count.
        viewModel.checkedCount.updateValue(0)

        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)

        editButton.setOnClickThrottleFirstListener {
            // The rename sheet receives only the album id and is shown with an empty tag.
            RenameBottomSheetDialog.newInstance(arg.id).show(childFragmentManager, "")
        }

        moveButton.setOnClickThrottleFirstListener {}

        // Nothing happens outside edit mode, with no feeds, or when no feed is a non-local
        // collect. Otherwise a confirmation dialog appears; confirming sets choiceMode to 1 and
        // then deletes from this album, and removeResult later reports the outcome.
        removeButton.setOnClickThrottleFirstListener {
            if (!viewModel.isEditMode()) {
                return@setOnClickThrottleFirstListener
            }
            withState(viewModel) { state ->
                if (state.feeds.isEmpty()) {
                    return@withState
                }
                val hasNotLocalCollect = state.feeds.any { it.isNotLocalCollect() }
                if (hasNotLocalCollect) {
                    AlertDialog.Builder(requireContext())
                        .setMessage("确认从该收藏夹删除吗？")
                        .setPositiveButton("确认") { dialog, _ ->
                            viewModel.choiceMode.updateValue(1)
                            viewModel.delete(arg.id)
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { _, _ ->
                        }
                        .show()
                }
            }
        }

        // Pull-to-refresh is off; the refresh indicator is driven only by showRefreshing calls.
        swipeRefreshLayout.isEnabled = false

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.defaultItemDecoration(
            firstLineTopMargin = 13.dp,
            lastLineBottomMargin = 23.dp,
            startMargin = 24.dp,
            endMargin = 24.dp,
            verticalMargin = 12.dp,
            horizontalMargin = 12.dp,
        )

        // Span sizes come from the models bound to the grid
        val controller = epoxyController as? BaseEpoxyController
        // Each position takes its span from its own model's getSpanSize, given the grid's span
        // count and the item total. The casts throw IllegalAccessException if the recycler has a
        // different adapter or layout manager, so the adapter must already be attached here.
        if (controller != null) {
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            controller.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    adapter.getModelAtPosition(position).getSpanSize(manager.spanCount, position, adapter.itemCount)
            })
        }

        (view.findViewById<ChunchunToolbar>(R.id.toolbar).apply {
            toolbar = this
        }).apply {
            // The title is left-aligned and pushed 70dp in from the start edge.
            titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            titleView.setPadding(70.dp, 0, 0, 0)
            // Uses the same 8-character truncation as title changes from the activity.
            val realTitle = if (arg.name.length > 8) "${arg.name.substring(0, 7)}…" else arg.name
            this.setTitleText(realTitle)
            this.addMenuView(addView, editView)
        }.setBackListener { handleBack() }
    }

    /**
     * Appends the next page of this album; onRefresh issues the same call without the loadMore
     * flag.
     */
    override fun loadMore() {
        viewModel.loadRecipes(arg.id, loadMore = true)
    }

    /**
     * Night mode recolors the button drawables through updateDrawable, while day mode restores the
     * bg_radius_15 backgrounds. Both modes then pass the flag to the view model and the toolbar.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (darkMode) {
            addView.setImageResource(R.drawable.ic_add_recipe_night)
            editView.setImageResource(R.drawable.ic_edit_vector_night)
            bottomBar.setBackgroundColor(LCConstants.WHITE_NIGHT)
            removeButton.setTextColor(Color.WHITE)
            cancelView.setTextColor(Color.WHITE)
            removeButton.updateDrawable(getColor(R.color.colorPrimaryNight), 17.dpF)
            editButton.setTextColor(Color.WHITE)
            editButton.updateDrawable(getColor(R.color.colorPrimaryNight), 17.dpF)
        } else {
            addView.setImageResource(R.drawable.ic_add_recipe)
            editView.setImageResource(R.drawable.ic_edit_vector)
            bottomBar.setBackgroundColor(Color.WHITE)
            removeButton.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            removeButton.setBackgroundResource(R.drawable.bg_radius_15)
            editButton.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            editButton.setBackgroundResource(R.drawable.bg_radius_15)
            cancelView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        viewModel.setDarkMode(darkMode)
        toolbar.setDarkMode(darkMode)
    }

    override fun onRefresh() {
        viewModel.loadRecipes(arg.id)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_collection_album_recipes

    /**
     * The id keys every load, delete, rename and navigation call; the name is used only for the
     * initial title.
     */
    @Parcelize
    data class CollectAlbumRecipesFragmentArgs(val id: String, val name: String) : Parcelable
}
