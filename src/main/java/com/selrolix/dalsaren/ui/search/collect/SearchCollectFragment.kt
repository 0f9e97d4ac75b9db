/*
 * Shows the results of searching the user's collection in a two-column grid, with a search box
 * that can start a new search, return to the collection tag page or show suggestions. Fetched
 * feeds from SearchCollectViewModel become Epoxy card models, and tapping a card opens the video
 * detail activity. Suggestion requests and picks travel over EventBus between the search view and
 * a child SearchSuggestionFragment. initView must run before initData, because initData's first
 * refresh fills the grid that initView sets up.
 */
package com.selrolix.dalsaren.ui.search.collect

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.epoxy.applySpanLookup
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.suggestion.LoadSearchSuggestionEvent
import com.selrolix.dalsaren.ui.search.suggestion.OnClickQuerySuggestionItemEvent
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import app.base.core.util.KeyboardUtil
import com.selrolix.dalsaren.util.TrackUtil

/**
 *<pre>
 *     desc: 收藏搜索结果页面（两列网格）
 *</pre>
 */
class SearchCollectFragment : LcBaseFragment(R.layout.lc_fragment_collect_search) {

    lateinit var searchView: SearchView
    private lateinit var backView: ImageView
    private lateinit var suggestionView: View
    override var slidingLoadImageMode = true
    /**
     * Read from the "mavericks:arg" bundle entry that generateBundle writes.
     */
    private val arg: SearchCollectFragmentArgs by args()

    /**
     * Keyed by the search key, so each key gets its own view model instance and state.
     */
    private val viewModel: SearchCollectViewModel by fragmentViewModel(
        SearchCollectViewModel::class,
        keyFactory = { arg.key }
    )

    override fun epoxyController() = simpleController(viewModel) { state ->
        if (!checkListStatus(this, state.feeds, state.request)) return@simpleController
        val fragment = this@SearchCollectFragment

        for (i in state.feeds.asSequence()) {
            searchCollectView {
                id(i.recipeId)
                setModel(i)
                setOnClick {
                    fragment.launch {
                        // The whole current result list, converted to video models, is posted
                        // before the detail activity starts, not just the tapped item.
                        EventBus.instance.postEvent(VideoEvent(state.feeds.map {
                            RecipeVideoModel.fromApiRecipe(it.apiRecipe)
                        }), true)

                        // Hides the keyboard before the detail page covers this screen.
                        fragment.searchView.toggleKeyboard(false)//主动收起键盘

                        // 启动详情页
                        fragment.startActivity(
                            RecipeVideoActivity.newIntentWithArgs(
                                fragment.requireContext(),
                                VideoArgs(
                                    recipeId = i.recipeId,
                                    isList = true,
                                    cursor = state.cursor,
                                    from = "collect_search_result",
                                    searchKey = state.key
                                )
                            )
                        )
                    }
                    // Tracking runs right after launch is called, without waiting for the launched
                    // block.
                    TrackUtil.trackShowVideo(i.recipeId, i.des, "collect_search_result", i.apiRecipe.watchType)
                }
            }
        }

        // More pages exist only while the cursor is non-null and non-empty; a null or "" cursor
        // means the list is complete.
        addLoadMoreStateView(this, !state.cursor.isNullOrEmpty(), viewModel.loadingState.value, state.feeds.size)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Success and failure of the request both stop the refresh indicator, so it never stays
        // spinning.
        viewModel.asyncSubscribe(SearchState::request, onFail = {
            showRefreshing(false)
        }, onSuccess = {
            showRefreshing(false)
        })

        // Loads the first page as soon as the subscription is in place.
        onRefresh()

        TrackUtil.trackShowSearchCollectResult(arg.key)
    }

    override fun initView(view: View) {
        super.initView(view)

        backView = view.findViewById(R.id.back)
        searchView = view.findViewById<SearchView>(R.id.search_view)
        suggestionView = view.findViewById<View>(R.id.suggestion_container)
        backView.setOnClickListener {
            searchView.toggleKeyboard(false)
            findNavController().navigateUp()
        }
        // for search view
        searchView.setActive(true)
        // Fills the box with the key this page was opened for, which is also the lastQuery for
        // later searches.
        searchView.text = arg.key

        searchView.setOnSearchClickListener { query, lastQuery ->
            // 输入了新的关键词时打开新的结果页
            if (query != lastQuery && query.isNotEmpty()) {
                // Pushes a fresh copy of this page for the new key. Submitting the same key again,
                // or an empty one, does nothing.
                searchView.findNavController().navigate(R.id.searchCollectFragment, generateBundle(query))
            }
        }

        searchView.setOnClickClearListener {
            // 会将页面退回最开始的搜索页面(SearchFragment)
            searchView.toggleKeyboard(false)
            // Destination id 0 with a popUpTo option makes the nav controller only pop the stack,
            // back to collectTagFragment, which stays because inclusive is false.
            searchView.findNavController().navigate(
                0,
                null,
                NavOptions.Builder().setPopUpTo(R.id.collectTagFragment, false).build()
            )
        }
        // Shows the keyboard after a 200 ms delay on the search view.
        searchView.postDelayed({
            KeyboardUtil.showKeyboard(searchView)
        }, 200)

        // for search suggest
        searchView.showSuggestion = false
        // Each suggestion request is posted as an event for the child suggestion fragment to
        // handle.
        searchView.setOnRequestSuggestionListener {
            EventBus.instance.postEvent(LoadSearchSuggestionEvent(it))
        }
        searchView.suggestionView = suggestionView

        EventBus.instance.createBus(OnClickQuerySuggestionItemEvent::class.java)
            .subscribe(this) {
                searchView.submitSearch(it.key, true)
            }
        // Hosts the suggestion list in suggestion_container, tagged with this page's name.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.suggestion_container,
                SearchSuggestionFragment.create(SearchSuggestionFragment.SearchSuggestionFragmentArgs(
                    "SearchCollectFragment"
                ))
            )
            .commit()

        // for recyclerview
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val controller = epoxyController
        val recycler = recyclerView
        // Both casts throw IllegalAccessException if the recycler was not set up with an Epoxy
        // adapter and a grid layout.
        val adapter = recycler.adapter as? EpoxyControllerAdapter
            ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
        val manager = recycler.layoutManager as? GridLayoutManager
            ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
        controller.applySpanLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads the adapter's current model list on every call, so spans follow each
                // rebuild.
                val models = adapter.copyOfModels
                if (models.isEmpty()) {
                    // With no models, the full span count (2) is returned.
                    return manager.spanCount
                }
                // 菜谱卡片占一列，其余占满整行
                return if (models[position] is SearchCollectView_) 1 else 2
            }
        })
        // Spacing between and around grid items, given in dp and converted to pixels.
        recyclerView.addGridItemPadding(
            DimensionUtil.dpToPxInt(13),
            DimensionUtil.dpToPxInt(23),
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(12),
            DimensionUtil.dpToPxInt(12)
        )
    }

    override fun loadMore() {
        // Appends the next page; onRefresh instead reloads from the start.
        viewModel.fetchFeeds(refresh = false)
    }

    override fun onRefresh() {
        viewModel.fetchFeeds(refresh = true)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        searchView.darkMode = darkMode
        // In dark mode the back icon is painted white; otherwise the filter is removed and the
        // icon's own colours show.
        backView.colorFilter =
            if (darkMode) PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP) else null
        viewModel.onDarkModeChanged(darkMode)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from the detail activity.
        searchView.ensureFocusable()
    }
    override fun getStatusEmptyText(): String {
        return getString(R.string.lc_collection_feed_empty_name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchView.clearFuns()
    }

    companion object {
        @JvmStatic
        fun generateBundle(key: String): Bundle {
            return Bundle().apply {
                // Mavericks' args() reads its arguments from this bundle key, so a new page opened
                // with this bundle gets the new key.
                putParcelable("mavericks:arg", SearchCollectFragmentArgs(key))// 构造&传入参数
            }
        }
    }
}
