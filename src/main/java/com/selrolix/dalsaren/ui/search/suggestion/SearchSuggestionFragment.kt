/*
 * Lists search suggestions for the view model's query, rebuilding rows from its state on each
 * change. Tapping a row tracks the click if it is a suggestion-type row, posts
 * OnClickQuerySuggestionItemEvent with the row text on the event bus, then clears the suggestions.
 * Each finished request hides the refresh spinner, and onRefresh reloads using the stored query.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.parcelize.Parcelize

class SearchSuggestionFragment : LcBaseFragment() {
    private val viewModel: SearchSuggestionViewModel by fragmentViewModel()

    override fun epoxyController() = simpleController(viewModel) { state ->
        if (!checkListStatus(this, state.feeds, state.request)) return@simpleController
        state.feeds.forEach { model ->
            searchSuggestionView {
                // The id joins type, text and input key, so equal text under another type or key
                // gets its own row, e.g. type 1, text "ab", key "a" gives "1aba".
                setIdKey(model.type.toString() + model.text + model.inputKey)
                setModel(model)
                setOnClick(recyclerView.createOnClickListener {
                    if (model.type == SearchSuggestionModel.TYPE_SEARCH_SUGGESTION) {
                        TrackUtil.trackClickQuerySuggestion(viewModel.query, model.text)
                    }
                    EventBus.getDefault().postEvent(OnClickQuerySuggestionItemEvent(model.text))
                    viewModel.clearSearchSuggestion()
                })
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.asyncSubscribe(SearchSuggestionState::request, {
            showRefreshing(false)
        }, null, {
            showRefreshing(false)
            // Only results with more than one item are tracked as shown.
            if (it.size > 1) {
                TrackUtil.trackShowQuerySuggestion(viewModel.query)
            }
        })
    }

    override fun initView(view: View) {
        super.initView(view)
        // Turns off the pull gesture while showRefreshing still drives the spinner.
        swipeRefreshLayout.isEnabled = false
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Rebuilds the rows so they redraw for the new mode.
        epoxyController.requestModelBuild()
    }

    override fun onRefresh() {
        viewModel.loadSuggestions(viewModel.query)
    }

    @Parcelize
    class SearchSuggestionFragmentArgs(val source: String) : Parcelable

    companion object {
        private const val TAG = "SearchSuggestionFragment"

        @JvmStatic
        fun create(args: SearchSuggestionFragmentArgs) =
            SearchSuggestionFragment().withArgs(args)
    }
}
