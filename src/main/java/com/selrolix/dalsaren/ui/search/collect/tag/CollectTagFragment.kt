/*
 * Shows the user's collected tag groups as a list under a search bar, and opens the collect search
 * list from either a tag tap or a search. initView wires the back button, the search bar and a
 * child suggestion fragment. initData subscribes to the request state before onRefresh starts the
 * first load through the view model. Each state change rebuilds the list in epoxyController, and
 * suggestion clicks arrive over EventBus and are submitted to the search bar.
 */
package com.selrolix.dalsaren.ui.search.collect.tag

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment
import com.selrolix.dalsaren.ui.search.suggestion.LoadSearchSuggestionEvent
import com.selrolix.dalsaren.ui.search.suggestion.OnClickQuerySuggestionItemEvent
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment

/**
 * 收藏tab
 */
class CollectTagFragment : LcBaseFragment(R.layout.collect_tag_list_view) {

    private lateinit var searchView: SearchView
    private lateinit var cancelView: View
    private lateinit var suggestionView: View

    private val navController: NavController by lazy { findNavController() }
    private val viewModel: TagViewModel by fragmentViewModel()

    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (state.feeds.isEmpty() && !state.request.complete) {
            showRefreshing(true)
            return@simpleController
        }
        state.feeds.forEach { group ->
            tagView {
                // The second text is the group's category count, so a group with 3 categories
                // shows "3".
                setTags(group.name, group.categories.size.toString())
                setGroup(group)
                setOnTagClick {
                    navController.navigate(
                        R.id.searchCollectList,
                        SearchCollectFragment.generateBundle(
                            it
                        )
                    )
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Either outcome of the request hides the refreshing indicator. Subscribing before
        // onRefresh ensures the first load's result is observed.
        viewModel.asyncSubscribe(
            TagState::request,
            onFail = {
                showRefreshing(false)
            },
            onSuccess = {
                showRefreshing(false)
            }
        )
        onRefresh()
    }

    override fun initView(view: View) {
        searchView = view.findViewById(R.id.search_bar_view)
        cancelView = view.findViewById(R.id.btn_back)
        suggestionView = view.findViewById(R.id.search_suggestion_container)
        cancelView.setOnClickListener {
            searchView.toggleKeyboard(false)
            // The keyboard is hidden first, and going back waits 200 ms after that.
            cancelView.postDelayed({
                activity?.onBackPressed()
            }, 200)
        }
        searchView.apply {
            setActive(true)
            setHint("搜索我的收藏")
            setOnSearchClickListener { keyword, source ->
                navController.navigate(
                    R.id.searchCollectList,
                    SearchCollectFragment.generateBundle(keyword)
                )
            }
        }
        // Opens the keyboard 200 ms after the view is set up.
        view.postDelayed({
            searchView.toggleKeyboard(true)
        }, 200)
        searchView.setOnRequestSuggestionListener {
            EventBus.instance.post(LoadSearchSuggestionEvent(it))
        }
        searchView.suggestionView = suggestionView
        EventBus.instance.run {
            // Any processor already registered for this event type is removed before a new bus is
            // created and subscribed with this fragment.
            removeProcessor(OnClickQuerySuggestionItemEvent::class.java)
            createBus(OnClickQuerySuggestionItemEvent::class.java).subscribe(this@CollectTagFragment) {
                searchView.submitSearch(it.key, true)
            }
        }
        // The suggestion fragment fills the suggestion container and receives TAG in its
        // arguments.
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.search_suggestion_container, SearchSuggestionFragment.create(
                    SearchSuggestionFragment.SearchSuggestionFragmentArgs(TAG)
                )
            )
            commit()
        }
    }

    override fun onRefresh() {
        // Used for both the initial load from initData and later refreshes.
        viewModel.fire(true)
    }

    override fun onDarkModeChanged(isDarkModeEnable: Boolean) {
        super.onDarkModeChanged(isDarkModeEnable)
        // The dark mode flag goes to both the search bar and the view model.
        searchView.darkMode = isDarkModeEnable
        viewModel.onDarkModeChanged(isDarkModeEnable)
    }

    companion object {
        private const val TAG = "CollectTagFragment"

        @JvmStatic
        fun newInstance() = CollectTagFragment()
    }
}
