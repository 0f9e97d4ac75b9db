/*
 * The fragment lets the user pick a recipe, either from a paged grid of recipes mapped from stored
 * records or from search results. The paged grid in rcyView is fed by pagingController. The search
 * grid in resultView is rebuilt from AssociatedRecipeViewModel state by resultViewController each
 * time invalidate runs. initView wires the views and initResultView, and initData then loads the
 * paged list and watches the loading flag, which shows or hides resultView. Tapping a recipe in
 * either grid asks a logged-out user to log in first; otherwise it opens CreateNoteActivity with
 * that recipe id.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AsyncPagedListEpoxyController
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.core.createController
import com.selrolix.dalsaren.common.dp2px
import com.selrolix.dalsaren.common.expandTouchArea
import com.selrolix.dalsaren.common.px
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class AssociatedRecipeFragment : LanfanBaseFragment() {
    private val viewModel: AssociatedRecipeViewModel by fragmentViewModel()

    private lateinit var recentlyViewTextView: View
    private lateinit var resultView: EpoxyRecyclerView
    private lateinit var searchView: SearchView
    private lateinit var closeImageView: ImageView

    override fun getLayoutId(): Int {
        return R.layout.fragment_associate_recipe
    }
    override fun initView(view: View) {
        super.initView(view)

        // Pull-to-refresh is disabled; the paged list is first loaded by initData calling
        // onRefresh directly.
        refreshLayout.isEnabled = false
        rcyView.layoutManager = GridLayoutManager(context, 2)
        // Gives the two-column paged grid its spacing. Even positions form the left column, with
        // 24dp on the outer left and 7dp on the inner right. Odd positions get the mirror of this.
        rcyView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutParam = parent.layoutManager
                if (layoutParam is GridLayoutManager) {
                    val itemPosition = layoutParam.getPosition(view)
                    val context = view.context

                    val left: Int
                    val right: Int
                    val top: Int

                    top = 28.dp2px(context).toInt()
                    if (itemPosition % 2 == 0) {
                        left = 24.dp2px(context).toInt()
                        right = 7.dp2px(context).toInt()
                    } else {
                        left = 7.dp2px(context).toInt()
                        right = 24.dp2px(context).toInt()
                    }

                    // Integer division makes this true only for positions 0 and 1, the first row,
                    // which gets no top gap. For example, position 3 gives 3 / 2 = 1, so it gets a
                    // 28dp top offset.
                    if (itemPosition / 2 == 0) {
                        outRect.top  = 0.dp2px(context).toInt()
                    } else {
                        outRect.top = top
                    }
                    outRect.left = left
                    outRect.right = right
                }
            }
        })
        closeImageView = view.findViewById(R.id.closeImageView)
        searchView = view.findViewById(R.id.searchView)
        resultView = view.findViewById(R.id.resultView)
        recentlyViewTextView = view.findViewById(R.id.recentlyViewTextView)
        // Widens the close button's touch area by 10 via expandTouchArea, so a small icon is
        // easier to tap.
        closeImageView.expandTouchArea(10.px.toInt())
        closeImageView.setOnClickListener {
            requireActivity().finish()
        }

        searchView.isActive = true
        searchView.setOnClickListener {
            searchView.isActive = true
            searchView.setQueryFocus(true)
        }

        // Clearing the query posts false to loading, and the observer in initData then hides
        // resultView with GONE.
        searchView.setOnClickClearListener {
            viewModel.loading.postValue(false)
        }

        searchView.hint = "你是照着哪个菜谱做的？"
        // A search from the box calls searchSuggestion with true, while the load-more row in
        // initResultView passes false.
        searchView.setOnSearchClickListener { recipeName, _ ->
            viewModel.searchSuggestion(recipeName, true)
        }
        // The query focus request runs 200 ms after initView instead of straight away.
        searchView.postDelayed({
            searchView.setQueryFocus(true)
        }, 200)

        initResultView()
    }

    private fun initResultView() {
        // With the animator removed, each model rebuild from new search state swaps items without
        // change animations.
        resultView.itemAnimator = null
        // The span lookup makes items of view type 658 take one of the two spans, so two fit per
        // row. Any other type, such as the empty view or the loading row, fills the whole row.
        resultViewController = createController(this, viewModel, object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (resultView.adapter?.getItemViewType(position) == 658) 1 else 2
            }
        }) { state ->
            if (state.searchResultList.isEmpty()) {
                EmptyView_().apply {
                    id("emptyView")
                    text("懒饭可能还没收录这道菜，或者换个关键词试试:)")
                }.addTo(this)
                return@createController
            }
            for (index in state.searchResultList.indices) {
                val recipe = state.searchResultList[index]
                AssociatedResultRecipeView_().apply {
                    id(recipe.id)
                    recipe(recipe)
                    clickListener { view ->
                        if (!UserRegistry.isLoggedIn()) {
                            checkLogin(requireContext())
                            return@clickListener
                        }
                        startActivity(CreateNoteActivity.createIntent(requireContext(), recipe.id))
                    }
                }.addTo(this)
            }
            // The loading row's id holds the current result count, so after each page a new row
            // model appears. For example, the id is loadingView_20 with 20 results and
            // loadingView_40 with 40. When that row is bound, it asks for the next page with the
            // same searchKey.
            if (state.hasNext()) {
                LoadingViewModel_().apply {
                    id("loadingView_${state.searchResultList.size}")
                    onBind { _, _, _ ->
                        viewModel.searchSuggestion(state.searchKey, false)
                    }
                }.addTo(this)
            }
        }
        // Only items of view type 658 get offsets. Positions 0 and 1 get a top of 24dp / 2 = 12dp,
        // and later rows get 0. Every such item gets a 24dp bottom, with the same 24/7 left-right
        // split as the paged grid.
        resultView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapter = parent.adapter ?: return
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val viewType = adapter.getItemViewType(position)
                val model = (adapter as EpoxyControllerAdapter).copyOfModels[position]
                if (viewType == 658) {
                    val outerSpace = 24.dp2px(parent.context).toInt()
                    val innerSpace = 7.dp2px(parent.context).toInt()
                    if (position/2 == 0) {
                        outRect.top = outerSpace / 2
                    } else {
                        outRect.top = 0
                    }
                    if (position % 2 == 0) {
                        outRect.left = outerSpace
                        outRect.right = innerSpace
                    } else {
                        outRect.left = innerSpace
                        outRect.right = outerSpace
                    }
                    outRect.bottom = outerSpace
                }
            }
        })
        resultView.layoutManager = GridLayoutManager(context, 2)
        resultView.setController(resultViewController)
    }

    /**
     * INVISIBLE hides the label and the paged list but keeps the space they take up, and the
     * search results are shown in their place.
     */
    private fun showSearchPanel() {
        recentlyViewTextView.visibility = View.INVISIBLE
        rcyView.visibility = View.INVISIBLE
        resultView.visibility = View.VISIBLE
        searchView.isActive = true
        searchView.setQueryFocus(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        onRefresh()

        // A true loading value shows resultView and false hides it with GONE. The observer is tied
        // to this fragment's lifecycle.
        viewModel.loading.observe(this, Observer {
            resultView.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    /**
     * Set on every list emitted in onRefresh to whether that list was empty.
     */
    private var listEmpty = false
    /**
     * Assigned in initResultView, and invalidate needs it there when it asks for a rebuild.
     */
    private lateinit var resultViewController: BaseEpoxyController

    /**
     * requestRecipes gets an observer and a mapper that turns each stored record into a Recipe
     * with toRecipe. Each list it emits goes to pagingController, and an empty list switches the
     * screen to the search panel.
     */
    override fun onRefresh() {
        viewModel.requestRecipes(this, Observer { list ->
            pagingController.submitList(list)
            listEmpty = list.isEmpty()
            if (list.isEmpty()) {
                showSearchPanel()
            }
        }) { dbRecipe -> dbRecipe.toRecipe() }
    }

    /**
     * A null item is a slot whose data is not loaded yet, and it is shown as a loading view whose
     * id is the negated position. For example, position 5 gets id -5.
     */
    private val pagingController = object : AsyncPagedListEpoxyController<Recipe>() {
        override fun buildItemModel(currentPosition: Int, item: Recipe?): EpoxyModel<*> {
            LCLogger.debug("AssociatedRecipeFragment","buildItemModel: currentPosition = $currentPosition, item = $item")

            return if (item == null) {
                LoadingViewModel_().id(-currentPosition)
            } else {
                AssociatedRecipeView_().apply {
                    id(item.id)
                    recipe(item)
                    // The login check comes before the activity starts, and the click is tracked
                    // with source note_plaza only after CreateNoteActivity has been started.
                    clickListener { _ ->
                        if (!UserRegistry.isLoggedIn()) {
                            checkLogin(requireContext())
                            return@clickListener
                        }
                        startActivity(CreateNoteActivity.createIntent(requireContext(), item.id))
                        TrackUtil.trackClick(item.id, item.name, "", "note_plaza")
                    }
                }
            }
        }
    }

    /**
     * Hands pagingController to the base fragment as this screen's epoxyController.
     */
    override val epoxyController: EpoxyController
        get() = pagingController

    /**
     * Each call rebuilds the search result models from the view model's current state by way of
     * resultViewController.
     */
    override fun invalidate() {
        super.invalidate()
        resultView.requestModelBuild()
    }

    companion object
}
