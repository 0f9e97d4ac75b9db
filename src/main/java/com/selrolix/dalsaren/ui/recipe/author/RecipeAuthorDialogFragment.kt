package com.selrolix.dalsaren.ui.recipe.author

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.buildCommonEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.BaseListDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.applyDarkMode
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.throttleClick
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.NewRecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.android.parcel.Parcelize

class RecipeAuthorDialogFragment : BaseListDialogFragment(true) {
    private val viewModel: RecipeAuthorViewModel by fragmentViewModel()
    private val arg: Arg by args()
    private val toolbar: ChunchunToolbar by bindView(R.id.toolbar)

    override fun epoxyController() = buildCommonEpoxyController(viewModel) {
        it.list.forEach { item ->
            when (item) {
                is RecipeAuthorItem.Top -> {
                    // The TAG prefix plus the item id keeps Epoxy model ids stable between
                    // rebuilds; two items with the same id would collide.
                    Top_()
                            .id("$TAG,${item.id}")
                            .setTop(item)
                            .addTo(this)
                }
                is RecipeAuthorItem.Recipe -> {
                    Recipe_()
                            .id("$TAG,${item.id}")
                            .setRecipe(item)
                            .clickListener(recyclerView.throttleClick { _ ->
                                EventBus.getInstance().post(VideoEvent(it.list.filterIsInstance(RecipeAuthorItem.Recipe::class.java).map {
                                    RecipeVideoModel.from(it.detail)
                                }))
                                // The list cursor is passed so the video screen continues loading
                                // from where this grid stopped.
                                startActivity(NewRecipeVideoActivity.newIntent(requireContext(), VideoArgs(recipeId = item.id, from = FROM, autoLoadMore = true, cursor = it.cursor)))
                                TrackUtil.trackRecipeClick(item.id, item.name, FROM, item.detail.watchType)
                            })
                            .addTo(this)
                }
            }
        }

        // An empty cursor means there are no more pages, so no load-more row is added.
        if (it.cursor.isNotEmpty()) {
            loadMore()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.loadMoreLiveData.observe(this, Observer { it ->
            if (it.first != 0) {
                showRefreshing(false)
            }
        })

        // On a failed request the refresh spinner must be cleared here, or it keeps spinning.
        viewModel.asyncSubscribe(this, RecipeAuthorState::request, onFail = {
            showRefreshing(false)
        })

        onRefresh()
    }

    override fun initView(view: View) {
        toolbar.setBackListener {
            dismissAllowingStateLoss()
        }

        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        (epoxyController as BaseEpoxyController).apply {
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")

            // Recipe cells take one column, every other row spans the full width
            setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no models yet, return the full span count so an empty list is never
                    // indexed by position.
                    return if (adapter.currentModels.isEmpty()) {
                        layoutManager.spanCount
                    } else {
                        if (adapter.currentModels[position] is Recipe_) {
                            1
                        } else {
                            2
                        }
                    }
                }
            })
        }

        recyclerView.setPadding(18.dp, 0, 18.dp, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the page is tracked again whenever the fragment is recreated.
        TrackUtil.trackAuthorPage(arg.id, arg.name)
    }

    override fun onRefresh() {
        viewModel.loadData(false)
    }

    @Parcelize
    class Arg(val id: String, val name: String, val image: String, val des: String?) : Parcelable

    override fun getLayoutRes(): Int {
        return R.layout.recipe_author_dialog_fragment
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        dialog?.window?.applyDarkMode(false)
        toolbar.setDarkMode(darkMode)
    }

    companion object {
        const val TAG = "RecipeAuthorDialogFragment"
        const val FROM = "author_page"
    }
}
