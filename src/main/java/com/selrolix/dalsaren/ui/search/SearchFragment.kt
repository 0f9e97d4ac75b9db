/*
 * Runs a search screen. Typing in the SearchView posts LoadSearchSuggestionEvent over EventBus for
 * a child SearchSuggestionFragment, and clicked suggestions come back as
 * OnClickQuerySuggestionItemEvent. Any submitted query is saved to history through the view model
 * and then opens SearchResultFragment via navigation. The Epoxy list draws state.feeds as
 * searchModelView rows. initView must find the views before initSearch attaches listeners, and
 * onDestroyView releases those view references.
 */
package com.selrolix.dalsaren.ui.search

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.ui.recipe.category.RecipeCategoryActivity
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment
import com.selrolix.dalsaren.ui.search.suggestion.LoadSearchSuggestionEvent
import com.selrolix.dalsaren.ui.search.suggestion.OnClickQuerySuggestionItemEvent
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment
import com.selrolix.dalsaren.util.TrackUtil

class SearchFragment : LcBaseFragment(R.layout.fragment_search) {
    companion object {
        private const val TAG = "SearchFragment"
    }

    /**
     * These view references are set in initView and nulled in onDestroyView, so they are null
     * whenever no view exists.
     */
    private var cancelTextView: TextView? = null
    var searchView: SearchView? = null
    private var suggestionRecyclerView: View? = null

    /**
     * Depends on the views that initView has already looked up; with a null view, each safe call
     * below simply does nothing.
     */
    private fun initSearch() {
        cancelTextView?.setOnClickListener {
            // Hides the keyboard before finishing the host activity.
            searchView?.toggleKeyboard(false)
            activity?.finish()
        }
        searchView?.let { view ->
            view.setOnSearchClickListener { query, _ ->
                viewModel.addSearchHistory(SearchHistory(query, System.currentTimeMillis()))
                // Pairs the global search action id with the result arguments built from the
                // query; navigate uses both halves of the pair.
                val path = R.id.action_global_search to
                        SearchResultFragment.createArguments(query)
                findNavController().navigate(path.first, path.second)
            }
            view.setOnRequestSuggestionListener { query ->
                EventBus.get().postEvent(LoadSearchSuggestionEvent(query))
            }
            // Gives the SearchView the container that hosts the suggestion fragment.
            suggestionRecyclerView?.let { view.suggestionView = it }
        }

        // Runs each time the view is built, before createBus, so the processor for this event
        // class is removed before this fragment subscribes again.
        EventBus.get().removeProcessor(OnClickQuerySuggestionItemEvent::class.java)
        EventBus.get().createBus(OnClickQuerySuggestionItemEvent::class.java).subscribe(this) {
            // Passes the clicked suggestion's key to submitSearch with true, the same call the
            // feed rows use.
            searchView?.submitSearch(it.key, true)
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Uses replace on the suggestion container, so rebuilding the view leaves one suggestion
        // fragment rather than stacking another. The "home" source matches the tracking source in
        // initData.
        fragmentTransaction.replace(
            R.id.suggestionRecyclerView,
            SearchSuggestionFragment.create(
                SearchSuggestionFragment.SearchSuggestionFragmentArgs("home")
            )
        )
        fragmentTransaction.commit()
        searchView?.setActive(true)

    }

    override fun epoxyController(): EpoxyController {
        return simpleController(viewModel) { state ->
            if (!checkListStatus(this, state.feeds, state.request)) return@simpleController
            state.feeds.forEach {
                searchModelView {
                    val model: SearchModel = it
                    // The id joins start and end text, so two rows with the same joined text share
                    // one id.
                    id(it.startText + it.endText)
                    setModel(model)
                    setEndClick(recyclerView.createOnClickListener {
                        // The end label picks the action: one label clears history, another opens
                        // RecipeCategoryActivity, and any other label does nothing.
                        when (model.endText) {
                            "清空" -> {
                                viewModel.clearSearchHistory()
                            }
                            "全部分类" -> {
                                startActivity(
                                    RecipeCategoryActivity.createIntent(
                                        requireContext()
                                    )
                                )
                            }
                            else -> {}
                        }
                    })
                    setOnSearch { query ->
                        if (model.type != "history") {
                            TrackUtil.trackClickSuggestion(model.type, query)
                        }
                        searchView?.submitSearch(query, true)
                    }

                }
            }
        }
    }

    /**
     * Left empty, so this screen adds no loading placeholder while a list check runs.
     */
    override fun addCheckStatusLoading(
        controller: EpoxyController,
        list: List<*>,
        request: Loading<*>
    ) {
    }

    /**
     * Scoped to this fragment by fragmentViewModel.
     */
    val viewModel: SearchViewModel by fragmentViewModel()

    override fun initData(savedInstanceState: Bundle?) {
        TrackUtil.trackEvent("show_suggestion", "source" to "home")
        onRefresh()
        // Both the failure and success callbacks of the request stop the refresh indicator.
        viewModel.asyncSubscribe(SearchState::request, {
            showRefreshing(false)
        }, onSuccess = {
            showRefreshing(false)
        })
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        // Pull-to-refresh is turned off; loading starts from initData through onRefresh instead.
        swipeRefreshLayout.isEnabled = false
        suggestionRecyclerView = contentView.findViewById(R.id.suggestionRecyclerView)
        searchView = contentView.findViewById(R.id.searchView)
        cancelTextView = contentView.findViewById(R.id.center_text)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (recyclerView.adapter as? EpoxyControllerAdapter)?.let { adapter ->
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 24dp is used for both horizontal insets.
                    val offset = DimensionUtil.dpToPxInt(24)
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }
                    val items = adapter.copyOfModels
                    if (items.isEmpty()) {
                        return
                    }
                    if (items[position] !is EpoxyModel<*>) {
                        return
                    }
                    if (parent.layoutManager?.itemCount ?: 0 == 0) {
                        return
                    }
                    // For example, with three items, position 0 gets 24dp on top, positions 1 and
                    // 2 get 40dp, and only position 2 gets a 30dp bottom, since it equals
                    // itemCount minus one.
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(24)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(40)
                    }
                    outRect.left = offset
                    outRect.right = offset
                    if (position == (recyclerView.layoutManager?.itemCount ?: 0) - 1) {
                        outRect.bottom = DimensionUtil.dpToPxInt(30)
                    } else {
                        outRect.bottom = 0
                    }
                }

            })
        }
        // Called last, because it uses the views found above.
        initSearch()
    }

    /**
     * Passes dark mode to the SearchView and the view model, and recolors the cancel text from the
     * theme colors.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        searchView?.darkMode = darkMode
        viewModel.onDarkModeChanged(darkMode)
        cancelTextView?.setTextColor(LcTheme.getColors(darkMode).text)
    }

    override fun onDestroyView() {
        // The references are cleared before super, so nothing here keeps a destroyed view alive.
        cancelTextView = null
        searchView = null
        suggestionRecyclerView = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        // A refresh only reloads the view model, and its request result stops the indicator
        // through the subscription in initData.
        viewModel.load()
    }
}
