/*
 * Shows the search view model's feed items as a list in which tapping a tag opens search results
 * for that tag and saves it to the search history. The list is kept in step with a parent category
 * list over RxBus: this fragment scrolls itself on OnSelectParentCategoryEvent messages with from
 * 0 and posts its own first visible position with from 1. The scrollEventEnabled flag is cleared
 * before a scroll driven by the parent and set again on the next touch, so such a scroll is not
 * posted back. SubCategoryFragmentArgs events pass their tag list to the view model.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.addOffsetDecoration
import com.selrolix.dalsaren.common.core.buildController
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.ui.search.SearchModelView_
import com.selrolix.dalsaren.ui.search.SearchState
import com.selrolix.dalsaren.ui.search.SearchViewModel
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment

class SubCategoryFragment : LanfanBaseFragment() {

    // Scroll positions are reported to the parent list only after the user touched this list
    private var scrollEventEnabled = true

    private val viewModel: SearchViewModel by fragmentViewModel()

    override fun epoxyController() = buildController(viewModel) { state ->
        if (!shouldBuildModels(state.feeds, state.request)) return@buildController

        state.feeds.forEach {
            SearchModelView_()
                .id(it.startText + it.endText)
                .model(it)
                .onBind { }
                .onTagClick { recipeTag ->
                    findNavController().navigate(R.id.action_switch_search_result, SearchResultFragment.newInstance(recipeTag.text, "where_recipe_category"))

                    // History is stored after navigating, stamped with the current time in
                    // milliseconds.
                    viewModel.saveSearchHistory(SearchHistory(recipeTag.text, System.currentTimeMillis()))
                }.addTo(this)
        }
    }

    override fun onRefresh() {
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The refresh indicator is hidden whether the request fails or succeeds.
        viewModel.asyncSubscribe(this, SearchState::request, onFail = {
            showRefreshing(false)
        }) {
            showRefreshing(false)
        }

        RxBus.getDefault()
            .observe(OnSelectParentCategoryEvent::class.java)
            .subscribe(this, object: RxBus.EventCallback<OnSelectParentCategoryEvent>(){
                override fun onEvent(event: OnSelectParentCategoryEvent) {
                    // This fragment posts with from 1, so its own posts return here without
                    // scrolling.
                    if(event.from != 0){
                        return
                    }

                    // Cleared so that the scroll listener does not post positions while this
                    // scroll runs; the touch listener sets it again.
                    scrollEventEnabled = false

                    AOSPUtils.scrollToPosition(
                        recyclerView,
                        event.index
                    )
                }
            })

        RxBus.getDefault()
            .observe(SubCategoryFragmentArgs::class.java)
            .subscribe(this, object : RxBus.EventCallback<SubCategoryFragmentArgs>() {
                override fun onEvent(event: SubCategoryFragmentArgs) {
                    viewModel.setRecipeTag(event.recipeTag)
                }
            })

        onRefresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View?) {
        super.initView(view)

        // Each item gets 20 dp margins on the left and right and 40 dp below.
        recyclerView.addOffsetDecoration { _, model, rect ->
            rect.left = DimensionUtil.dpToPx(20)
            rect.right = DimensionUtil.dpToPx(20)
            rect.bottom = DimensionUtil.dpToPx(40)
        }

        // Pull to refresh is switched off for this list.
        swipeRefreshLayout.setEnabled(false)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {


                launch {

                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.apply {
                        val visibleItemFirstPosition = findFirstVisibleItemPosition()
                        val visibleItemLastPosition = findLastCompletelyVisibleItemPosition()

                        // NO_POSITION is returned when no item is laid out, for example while the
                        // list is empty.
                        if (visibleItemFirstPosition == RecyclerView.NO_POSITION) {
                            return@launch
                        }

                        if(!scrollEventEnabled)return@launch

                        // The first visible item's index goes out with from 1, which the parent
                        // side can use to pick its matching entry.
                        RxBus.getDefault()
                            .post(OnSelectParentCategoryEvent(visibleItemFirstPosition, 1))
                    }
                }
            }
        })

        recyclerView.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                scrollEventEnabled = true
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Parcel layout is the tag count followed by each tag written in list order.
     */
    class SubCategoryFragmentArgs(
        val recipeTag: List<RecipeTag>
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest!!.writeInt(recipeTag.size)
            recipeTag.forEach {
                it.writeToParcel(dest, 0)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubCategoryFragmentArgs> {

                override fun createFromParcel(source: Parcel?): SubCategoryFragmentArgs {

                    // Reads the count and then exactly that many tags, in the same order as
                    // writeToParcel; a count of 0 gives an empty list.
                    val count = source!!.readInt()
                    return SubCategoryFragmentArgs(
                        (0 until count).map {
                            RecipeTag.CREATOR.createFromParcel(source)
                        }
                    )
                }

                override fun newArray(size: Int): Array<SubCategoryFragmentArgs?> = arrayOfNulls(size)
            }
        }
    }

    companion object
}
