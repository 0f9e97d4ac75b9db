/*
 * Shows a bottom dialog for picking a recipe from two sources: a three-column grid of recipes from
 * RecipeHistoryViewModel's paged list, and a search box whose results from
 * AssociatedRecipeViewModel fill a second, two-column list. Picking from the history grid, or from
 * the results when logged in, posts the recipe id to the activity-scoped DraroDorViewModel and
 * dismisses the dialog. The clear button instead posts an empty id and swaps the preset-recipe row
 * for the search box. initView reads the base recyclerView's adapter to size grid cells, and
 * search state changes reach the screen through invalidate, which rebuilds the result controller.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.highlightColor
import com.draberia.dalsaren.common.util.spanText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AsyncPagedListEpoxyController
import com.selrolix.dalsaren.common.setRecyclerSpacing
import com.selrolix.dalsaren.common.base.BaseBottomDialogListFragment
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadingMoreViewModel_
import com.selrolix.dalsaren.common.createAsyncPagedListController
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorViewModel
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.parcelize.Parcelize

class RelatedRecipesDialogFragment : BaseBottomDialogListFragment(R.layout.related_recipes_dialog_fragment) {

    /**
     * Taken from the activity's store, so this instance is shared with whatever else uses that
     * store; recipeIdData is where this dialog reports its choice. The factory reads
     * args.recipeId, so arguments must be set before first access.
     */
    private val activityViewModel: DraroDorViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            DraroDorViewModel.Factory(args.recipeId)
        ).get(DraroDorViewModel::class.java)
    }
    private val args: RelatedRecipesDialogFragmentArgs by args()
    private val searchView: SearchView by bindView(R.id.searchView)
    private val resultView: LCRecyclerView by bindView(R.id.resultView)
    private val title: TextView by bindView(R.id.title)
    private val clear: TextView by bindView(R.id.clear)

    /**
     * Three columns; with LazyThreadSafetyMode.NONE it must only be touched from one thread, here
     * the main thread.
     */
    private val gridLayoutManager: GridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    /**
     * Scoped to this fragment's own store; its pagedList feeds the history grid in initData.
     */
    private val viewModel: RecipeHistoryViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory
        )[RecipeHistoryViewModel::class.java]
    }
    /**
     * Assigned in initResultView, called from initView; invalidate uses it, so a call to
     * invalidate before initView would throw.
     */
    private lateinit var resultViewController: BaseEpoxyController
    private val searchViewModel: AssociatedRecipeViewModel by fragmentViewModel()

    companion object {
        private const val TAG = "RelatedRecipesDialog"

        // Packs the id and name into the fragment's arguments; both are read through args for the
        // title, the visibility choice and the activity view-model factory.
        fun newInstance(recipeId: String, recipeName: String): RelatedRecipesDialogFragment {
            return RelatedRecipesDialogFragment().withArgs(
                RelatedRecipesDialogFragmentArgs(recipeId, recipeName)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Plain-style prefix followed by the recipe name in the highlight colour.
        title.text =
            "做过 ".spanText(StyleSpan(Typeface.NORMAL))
                .append(args.recipeName.spanText(highlightColor()))
        // Switches to search mode: hides the row holding clear (its parent), shows the search box
        // and posts an empty id in place of a recipe id.
        clear.clickOnce {
            (clear.parent as? View)?.isVisible = false
            searchView.isVisible = true
            activityViewModel.recipeIdData.postValue("")
        }
        // The search box's clear button posts false here, hiding the result list; other values
        // come from searchViewModel.
        searchViewModel.resultReadyLiveData.observe(viewLifecycleOwner) {
            resultView.isVisible = it
        }
        viewModel.pagedList.observe(viewLifecycleOwner) {
            LCLogger.logDebug(TAG, "epoxyController.Observer")
            (epoxyController as? PagedListEpoxyController<Recipe>)?.submitList(it)
        }
        onRefresh()
    }

    override fun initView(view: View) {
        swipeRefreshLayout.isEnabled = false
        // Set before the lookup below, which reads this manager back from recyclerView and throws
        // if it is not a GridLayoutManager.
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setRecyclerSpacing(
            top = 13.dpToPxInt(),
            right = 23.dpToPxInt(),
            bottom = 24.dpToPxInt(),
            left = 24.dpToPxInt(),
            vertical = 12.dpToPxInt(),
            horizontal = 12.dpToPxInt()
        )
        val controller = epoxyController as? AsyncPagedListEpoxyController<Recipe>
        if (controller != null) {
            // Expects the base class to have given recyclerView an EpoxyControllerAdapter before
            // initView runs; otherwise initView throws.
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Each CollectView_ takes one of three columns, any other model spans the whole row,
            // and an empty model list gives the full span count. E.g. six history recipes fill two
            // rows of three, while the empty-state view stretches across all three.
            controller.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Read on every call, so the lookup follows the most recently built model
                    // list.
                    val models = adapter.copyOfModels
                    return if (models.isEmpty()) {
                        manager.spanCount
                    } else {
                        when (models[position]) {
                            is CollectView_ -> 1
                            else -> gridLayoutManager.spanCount
                        }
                    }
                }
            })
        }
        searchView.setActive(true)
        searchView.setOnClickListener {
            searchView.setActive(true)
            searchView.toggleKeyboard(true)
        }
        searchView.setOnClickClearListener {
            // Hides the result list through the resultReadyLiveData observer in initData.
            searchViewModel.resultReadyLiveData.postValue(false)
        }
        searchView.setHint("你是照着哪个菜谱做的？")
        // The search button runs the query with true; the loading row in the result list continues
        // it with false.
        searchView.setOnSearchClickListener { it, _ ->
            searchViewModel.searchSuggestion(it, true)
        }
        // A preset recipe id shows the row with clear and hides the search box; an empty id shows
        // the search box straight away.
        searchView.isVisible = args.recipeId.isEmpty()
        (clear.parent as? View)?.isVisible = args.recipeId.isNotEmpty()
        initResultView()
    }

    private fun initResultView() {
        resultView.itemAnimator = null
        // Two-column result grid: view type 658 takes one column, while every other type, and a
        // missing adapter, take the full row of 2.
        resultViewController = BaseEpoxyController(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return resultView.adapter?.getItemViewType(position)?.let {
                    when (it) {
                        658 -> 1
                        else -> 2
                    }
                } ?: 2
            }
        }) {
            val controller = this
            // Reads the search state afresh on each build; requestModelBuild in invalidate
            // triggers the rebuilds.
            withState(searchViewModel) { state ->
                if (state.searchResultList.isEmpty()) {
                    EmptyView_()
                        .id("emptyView")
                        .setText("懒饭可能还没收录这道菜，或者换个关键词试试:)")
                        .addTo(controller)
                } else {
                    for (recipe in state.searchResultList) {
                            AssociatedResultRecipeView_()
                                .setDescription(recipe.id)
                                .setRecipe(recipe)
                                .setClickListener {
                                    // The chosen recipe is posted only for a signed-in user;
                                    // otherwise the user is sent through the login check and the
                                    // dialog stays open.
                                    if (LCConstants.isLogin()) {
                                        // Same hand-off as the history grid: the id goes to the
                                        // activity view model and the dialog closes.
                                        activityViewModel.recipeIdData.postValue(recipe.id)
                                        dismissAllowingStateLoss()
                                    } else {
                                        checkLogin(requireContext())
                                    }
                                }
                                .addTo(controller)
                    }
                    // The id carries the current result count, so after each page arrives the
                    // loading row becomes a new model and binding it asks for the next page with
                    // the same key. E.g. with 20 results the id ends in 20; once 40 arrive it ends
                    // in 40 and binds again.
                    if (state.hasMore()) {
                        LoadingMoreViewModel_()
                            .id("loadingView_${state.searchResultList.size}")
                            .onBoundListener { _, _, _ ->
                                searchViewModel.searchSuggestion(state.searchKey, false)
                            }
                            .addTo(controller)
                    }
                }
            }
        }
        resultView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                // Offsets are set only for view type 658; other types get none from this
                // decoration.
                val adapter = parent.adapter ?: return
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                val offset = 24.dpToPxInt()
                val margin = 7.dpToPxInt()
                when (adapter.getItemViewType(position)) {
                    658 -> {
                        // Two cells per row, so position / 2 is the row index.
                        val lineIndex = position / 2
                        // Only the first row gets half the offset, 12dp, on top; every row gets
                        // 24dp below.
                        if (lineIndex == 0) {
                            outRect.top = offset / 2
                        } else {
                            outRect.top = 0
                        }
                        outRect.bottom = offset
                        // Even positions sit in the left column, with 24dp on the outer edge and
                        // 7dp toward the centre, and odd positions the reverse; e.g. position 3 is
                        // row 1, gets top 0, left 7dp and right 24dp.
                        when (position % 2) {
                            0 -> {
                                outRect.left = offset
                                outRect.right = margin
                            }
                            1 -> {
                                outRect.right = offset
                                outRect.left = margin
                            }
                        }
                    }
                }
            }
        })
        // Two columns, matching the span lookup above, where full-width rows return 2.
        resultView.layoutManager =
            GridLayoutManager(context, 2)
        resultView.setController(resultViewController)
    }

    override fun invalidate() {
        super.invalidate()
        resultView.recycledViewPool.clear()
        // The search results are built from searchViewModel's state, which is what changed.
        resultViewController.requestModelBuild()
    }

    override fun onRefresh() {
    }

    override fun loadMore() {
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Colours for the requested mode; the title, the result list background and the search box
        // follow it.
        val theme = LcTheme.getColors(dark)
        title.setTextColor(theme.textTitle)
        resultView.setBackgroundColor(theme.dialogMaskBackGround)
        searchView.darkMode = dark
    }

    /**
     * Builds the history grid's controller: the first lambda supplies extra models for an empty or
     * non-empty list, and the second builds one model per paged item.
     */
    override fun epoxyController(): AsyncPagedListEpoxyController<Recipe> {
        return createAsyncPagedListController<Recipe>(
            { isEmpty ->
                return@createAsyncPagedListController if (isEmpty) {
                    listOf<EpoxyModel<*>>(
                        EmptyView_()
                            .id("empty-0")
                            .setText("咦～你居然还没看过视频？去发现美味吧！")
                            .alpha(0.3f)
                    )
                } else {
                    listOf<EpoxyModel<*>>(TitleViewModel_().setTitle("TitleViewModel_"))
                }
            }) { currentPosition, item ->
            LCLogger.logDebug(TAG, "buildItemModel: currentPosition = $currentPosition, item = $item")
            // A null item is a paging placeholder; its id is the negated position, e.g. position 5
            // becomes -5, so each placeholder gets its own id.
            if (item == null) {
                EmptyView_()
                    .id(-currentPosition.toLong())
                    .setText("咦～你居然还没看过视频？去发现美味吧！")
                    .alpha(0.3f)
            } else {
                CollectView_()
                    .setText(item.id)
                    .setItem(CollectItem.fromRecipe(item))
                    .setOnClickMultiCheckListener {
                        // Unlike a search result, this posts the id with no login check.
                        activityViewModel.recipeIdData.postValue(item.id)
                        dismissAllowingStateLoss()
                    }
            }
        }
    }
    /**
     * Parcelable so withArgs can store it in the fragment's arguments and the args() delegate can
     * read it back.
     */
    @Parcelize
    data class RelatedRecipesDialogFragmentArgs(val recipeId: String, val recipeName: String) :
        Parcelable
}
