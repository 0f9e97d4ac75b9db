package com.selrolix.dalsaren.ui.recipe.category

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.stateController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.RecyclerPaddings
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.ErrorStateModel_
import com.selrolix.dalsaren.common.base.state.LoadingStateModel_
import com.selrolix.dalsaren.model.recipe.SearchHistory
import unnamed.Analytics
import unnamed.CategoryItem
import unnamed.CategoryLinkModel_
import unnamed.EmptyStateModel_
import unnamed.EpoxyControllerAdapter
import unnamed.ErrorModel_
import unnamed.FooterModel_
import unnamed.LoadingModel_
import unnamed.SectionHeaderModel_
import unnamed.applySpanSizeLookup
import unnamed.dp
import unnamed.vch

/**
 * 全部分类 页面
 */
class AllSubCategoryFragment: LcBaseFragment() {
    companion object

    val viewModel: AllSubCategoryViewModel by fragmentViewModel()

    override fun initData(savedInstanceState: Bundle?) {
        bindLoadingState(viewModel.loadingState)
        onRefresh()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // The lookup casts the layout manager set above, so that line must come first, or this
        // throws IllegalAccessException.
        epoxyController.applySpanSizeLookup(
            GridSpanSizeLookup(
                recyclerView.adapter as? EpoxyControllerAdapter ?: throw
                IllegalAccessException("adapter is not EpoxyControllerAdapter"),
                recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            )
        )

        RecyclerPaddings.applyPadding(
            recyclerView,
            10.dp,
            20.dp,
            20.dp,
            24.dp,
            10.dp,
            20.dp,
        )
        // Without an EpoxyControllerAdapter the decoration is left out instead of failing.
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

    override fun createController(): EpoxyController = stateController(viewModel) { state ->
        if (handleLoadState(state.list, state.request)) {
            // Models are added only when handleLoadState returns true for the current list and
            // request.
            state.list.forEach { item ->
                when (item) {
                    is CategoryItem.SectionItem -> {
                        add(SectionHeaderModel_().apply {
                            // Epoxy model ids must be unique, so two sections with the same name
                            // would clash.
                            id(item.name)
                            sectionItem(item)
                        })
                    }
                    is CategoryItem.CategoryLinkItem -> {
                        add(CategoryLinkModel_().apply {
                            id(item.id)
                            linkItem(item)
                            // A click opens search results for the category name, records that
                            // name in search history with the current time in milliseconds, then
                            // tracks the click.
                            onClick(recyclerView.vch { _ ->
                                findNavController().navigate(
                                    R.id.action_all_sub_category_to_search_result,
                                    Bundle().apply {
                                        putString("key", item.name)
                                        putString("FROM_WHERE", "where_recipe_category")
                                    }
                                )

                                viewModel.addSearchHistory(
                                    SearchHistory(
                                        item.name,
                                        System.currentTimeMillis()
                                    )
                                )

                                Analytics.track("click_category", "name," to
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
            // A view that is being removed or not yet bound has no adapter position and gets no
            // offset.
            if (position == RecyclerView.NO_POSITION) return

            val list = adapter.h.f
            if (list.isEmpty()) return

            val model = list[position]
            val layoutManager =parent.layoutManager
            if ((layoutManager?.itemCount ?: 0) == 0) return

            // Only section headers are offset: 5dp from the left, plus 5dp above the first item or
            // 15dp above later headers to set sections apart.
            when (model) {
                is SectionHeaderModel_ -> {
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
         * Link cells take one of the two columns, so two links share a row. Loading, error, footer
         * and empty-state models take the full row, as does any position while the model list is
         * empty.
         */
        override fun getSpanSize(position: Int): Int {
            val list = adapter.h.f
            if (list.isEmpty()) return manager.spanCount
            val model = list[position]
            return when (model) {
                is LoadingModel_, is ErrorModel_, is FooterModel_,
                is LoadingStateModel_, is EmptyStateModel_, is ErrorStateModel_ -> {
                    manager.spanCount
                }
                is CategoryLinkModel_ -> {
                    1
                }
                else -> 2
            }
        }
    }
}
