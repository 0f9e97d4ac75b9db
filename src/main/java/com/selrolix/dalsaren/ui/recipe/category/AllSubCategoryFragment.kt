/*
 * Shows a two-column grid of category titles and tags built from the view model's state. Tapping a
 * tag opens search results, saves a search-history entry in a coroutine and sends a tracking
 * event. initData connects the loading state and starts the first load. initView sets up the
 * grid's span sizes, padding and title spacing. The span lookup and the spacing decoration both
 * look up the adapter's current models by adapter position.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.epoxy.applySpanLookup
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.common.base.state.LoadMoreFailView_
import com.selrolix.dalsaren.common.base.state.LoadingMoreViewModel_
import com.selrolix.dalsaren.common.base.state.LoadingViewModel_
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.util.TrackUtil
import unnamed.dp

/**
 * 全部分类 页面
 */
class AllSubCategoryFragment: LcBaseFragment() {
    companion object

    val viewModel: AllSubCategoryViewModel by fragmentViewModel()

    override fun initData(savedInstanceState: Bundle?) {
        initLoadingState(viewModel.loadingState)
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)

        // With two spans, each tag takes one span so tags sit two to a row, and every other model
        // fills the whole row.
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        epoxyController.applySpanLookup(
            GridSpanSizeLookup(
                recyclerView.adapter as? EpoxyControllerAdapter ?: throw
                IllegalAccessException("adapter is not EpoxyControllerAdapter"),
                recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            )
        )

        recyclerView.addGridItemPadding(
            10.dp,
            20.dp,
            20.dp,
            24.dp,
            10.dp,
            20.dp,
        )
        // If the adapter is not an EpoxyControllerAdapter, return@apply skips adding the
        // decoration instead of throwing.
        recyclerView.apply {
            addItemDecoration(
                SpacingDecoration(
                    adapter = adapter as? EpoxyControllerAdapter
                ?: return@apply
                ))
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        viewModel.loadData()
    }

    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (checkListStatus(this, state.list, state.request)) {
            // Models are added only when checkListStatus returns true for the current list and
            // request.
            state.list.forEach { item ->
                when (item) {
                    is AllCategoryModel.AllCategoryTitleModel -> {
                        add(CategoryTitleView_().apply {
                            id(item.name)
                            setModel(item)
                        })
                    }
                    is AllCategoryModel.AllCategoryTagModel -> {
                        add(CategoryTagView_().apply {
                            id(item.id)
                            setModel(item)
                            // Runs in order: navigate, then save history in a launched coroutine,
                            // then log the tracking event, all with the tapped tag's name.
                            setTagClickListener(recyclerView.createOnClickListener { _ ->
                                findNavController().navigate(
                                    R.id.action_all_sub_category_to_search_result,
                                    Bundle().apply {
                                        // "key" carries the tag name as the search term, and
                                        // "FROM_WHERE" marks the category screen as the origin.
                                        putString("key", item.name)
                                        putString("FROM_WHERE", "where_recipe_category")
                                    }
                                )

                                launch {
                                    viewModel.addSearchHistory(
                                        SearchHistory(
                                            item.name,
                                            System.currentTimeMillis()
                                        )
                                    )
                                }

                                TrackUtil.trackEvent("click_category", "name," to
                                        item.name)
                            })
                        })
                    }
                }
            }
        }
    }

    class SpacingDecoration(
        private val adapter: EpoxyControllerAdapter,
    ): RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // getChildAdapterPosition returns NO_POSITION when the view has no bound adapter
            // position, for example while it is being removed.
            if (position == RecyclerView.NO_POSITION) return

            val list = adapter.copyOfModels
            if (list.isEmpty()) return

            // The adapter position is used as an index into the copied model list, so that list
            // must match the adapter's current order.
            val model = list[position]
            val layoutManager =parent.layoutManager
            if ((layoutManager?.itemCount ?: 0) == 0) return

            // Only titles get offsets: 5dp on the left, 5dp on top for the first row, and 15dp on
            // top otherwise. For example, a title at position 6 gets top = 15dp, which separates
            // it from the tags above.
            when (model) {
                is CategoryTitleView_ -> {
                    outRect.left = 5.dp
                    if (position == 0) {
                        outRect.top = 5.dp
                    } else {
                        outRect.top = 15.dp
                    }
                }
                else -> {}
            }
        }
    }

    class GridSpanSizeLookup(
        private val adapter: EpoxyControllerAdapter,
        private val manager: GridLayoutManager
    ): GridLayoutManager.SpanSizeLookup() {

        /**
         * Example with spanCount 2: a tag returns 1, and a title falls to else and returns 2, a
         * full row. An empty list gives the full span count.
         */
        override fun getSpanSize(position: Int): Int {
            val list = adapter.copyOfModels
            if (list.isEmpty()) return manager.spanCount
            val model = list[position]
            return when (model) {
                is LoadingViewModel_, is LoadFailView_, is LoadingMoreViewModel_,
                is LoadMoreFailView_, is EmptyView_ -> {
                    manager.spanCount
                }
                is CategoryTagView_ -> {
                    1
                }
                else -> 2
            }
        }
    }
}
