/*
 * Shows an author's page as a dialog: a two-column grid of text rows and video tiles built from
 * RecipeAuthorViewModel's state. initData connects the view model's status and request results to
 * a fallback showContentDarkMode(false) call, then starts the first load through onRefresh.
 * onContentViewCreated sets up the grid and its span lookup once the list view exists.
 * buildController renders state.list, and tapping a video publishes every video in the list on the
 * EventBus before launching RecipeVideoActivity at the tapped one.
 */
package com.selrolix.dalsaren.ui.recipe.author

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.lcEpoxyController
import com.draberia.dalsaren.common.core.onAsync
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseListDialogFragmentFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import unnamed.Analytics
import unnamed.AuthorItem
import unnamed.Dimens
import unnamed.EpoxyControllerAdapter
import unnamed.EpoxyExtensions
import unnamed.FragmentArgDelegate
import unnamed.VideoListEvent
import unnamed.ViewClickHelper
import unnamed.recipeAuthorText
import unnamed.recipeAuthorVideo
import unnamed.set

class RecipeAuthorDialogFragmentFragment : BaseListDialogFragmentFragment(true,
    R.layout.dialog_fragment_author, 2) {
    /**
     * Launch arguments read through FragmentArgDelegate; of the four fields, only id and name are
     * used here, for the show_author_page event.
     */
    @Parcelize
    class Arg(
        val id: String,
        val name: String,
        val image: String,
        val des: String
    ) : Parcelable

    val viewModel: RecipeAuthorViewModel by fragmentViewModel()
    private val arg: Arg by FragmentArgDelegate()

    private val toolbar: ChunchunToolbar by bindView(R.id.toolbar)

    override fun initData(savedInstanceState: Bundle?) {
        // Any non-zero status code falls back to showContentDarkMode(false), the same call a
        // failed request makes below; the second part of the pair is ignored.
        viewModel.statusLiveData.observe(this) { (code, _) ->
            if (code != 0) {
                showContentDarkMode(false)
            }
        }
        viewModel.onAsync(RecipeAuthorState::request,
            onError = { showContentDarkMode(false) })
        // Starts the first page load with loadData(false), the same call a user refresh makes.
        onRefresh()
    }

    override fun onContentViewCreated(contentView: View) {
        toolbar.setBackListener { dismissAllowingStateLoss() }
        // Two columns: RecipeAuthorSpanSizeLookup gives each video one column, so videos sit two
        // per row, while loading, error, empty and footer rows span both.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val controller = epoxyController
        val listView = recyclerView
        // Both casts throw instead of continuing without a span lookup if the list view has
        // another adapter or layout manager.
        val epoxyAdapter = listView.adapter as? EpoxyControllerAdapter
            ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
        val manager = listView.layoutManager as? GridLayoutManager
            ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
        EpoxyExtensions.setSpanSizeLookup(controller, RecipeAuthorSpanSizeLookup(epoxyAdapter, manager))
        recyclerView.setPadding(Dimens.dp(18), 0, Dimens.dp(18), 0)
    }

    override fun applyDarkMode(isDarkMode: Boolean) {
        dialog?.window?.set(false)
        toolbar.setDarkMode(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires again whenever the fragment is recreated.
        Analytics.track("show_author_page", "author_id" to arg.id, "author_name" to arg.name)
    }

    override fun onRefresh() {
        viewModel.loadData(false)
    }

    override fun buildController(): EpoxyController = lcEpoxyController(viewModel) { state: RecipeAuthorState ->
        state.list.forEach { authorItem ->
            when (authorItem) {
                is AuthorItem.Text -> {
                    recipeAuthorText {
                        // Text rows are keyed by their text and videos by their id, so Epoxy can
                        // match models across rebuilds.
                        id("RecipeAuthorDialogFragment,${authorItem.text}")
                        text(authorItem)
                    }
                }
                is AuthorItem.Video -> {
                    recipeAuthorVideo {
                        id("RecipeAuthorDialogFragment,${authorItem.id}")
                        item(authorItem)
                        onVideoClick(ViewClickHelper.clickListener(recyclerView) {
                            // Hand the whole video list to the player page before opening it
                            val videoIds =
                                state.list.filterIsInstance<AuthorItem.Video>()
                                    .map { RecipeVideoModel.parse(it.video) }
                            // Posted sticky before startActivity is called, so the list is already
                            // on the bus when the player page starts.
                            EventBus.instance.post(
                                VideoListEvent(videoIds),
                                sticky = true
                            )
                            // start carries the paging cursor from the state this controller pass
                            // was built from, not from any later load.
                            startActivity(
                                RecipeVideoActivity.createIntent(
                                    requireContext(),
                                    args = VideoArgs(
                                        id = authorItem.id,
                                        fromList = true,
                                        inVideoType = "author_page",
                                        start = state.cursor
                                    )
                                )
                            )
                            // Logged after the launch call, using the tapped video's watchType.
                            Analytics.trackVideoOpen(
                                authorItem.id,
                                "author_page",
                                authorItem.video.watchType
                            )
                        })
                    }
                }
            }
        }
    }
}
