/*
 * Fills an Epoxy controller with one collect-item row per entry and wires each row's long press,
 * check toggle and throttled click. The fragment's checkStatus runs first. Its result sets the
 * remove button's visibility and decides whether any rows are added. Each click posts the whole
 * feed list as video models and then starts the player activity for the clicked item. After the
 * rows, the fragment's addInvisibleLoading receives the feed count and whether more pages remain.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.content.Intent
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.throttleClick
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.main.collect.CollectEditView_
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.TrackUtil

class CollectAlbumItemsBuilder(
    private val fragment: CollectAlbumRecipesFragment,
) {
    fun buildItems(
        controller: EpoxyController,
        state: CollectAlbumViewModel.CollectAlbumDetailState
    ) {
        val show = fragment.checkStatus(controller, state.feeds, state.request)
        // Posting defers the visibility change to the button's UI queue, so it does not run in the
        // middle of the build pass.
        fragment.removeButton.post {
            fragment.removeButton.visibility = if (show) View.VISIBLE else View.GONE
        }
        // When checkStatus returns false, nothing else is added: no rows and no loading model.
        if(!show) return
        // Rows come from the result of Wwwwwwwww on the feeds. The click handler below still posts
        // the full, unfiltered feeds list.
        state.feeds.Wwwwwwwww().forEach { collectItem ->
            CollectEditView_().apply {
                // Epoxy matches models across builds by this id, so feed entries need distinct
                // ids.
                id(collectItem.id)
                setItem(collectItem)
                setOnLongClickListener {
                    // The guard stops a long press from calling openMultiChoice again when
                    // multi-choice is already active. Returning true consumes the event.
                    if(!fragment.viewModel.isMultiChoice()) {
                        fragment.viewModel.openMultiChoice(1)
                    }
                    true
                }
                setOnCheckedChangeListener { _, isChecked ->
                    fragment.viewModel.changeCheckState(
                        collectItem.id,
                        isChecked
                    )
                }
                setOnClickListener(
                    fragment.recyclerView.throttleClick {
                        TrackUtil.trackClick(
                            collectItem.recipe.id,
                            collectItem.recipe.name,
                            "collect_album",
                            collectItem.recipe.watchType
                        )
                        // The event holds every feed entry mapped with showSpecial set. It is
                        // posted before the activity starts, and the intent carries only the
                        // clicked item's id.
                        fragment.launch {
                            EventBus.instance().postEvent(
                                VideoEvent(state.feeds.map {
                                    RecipeVideoModel.from(it.recipe)
                                        .copy(showSpecial = true)
                                }),
                                sticky = true
                            )
                            val args = VideoArgs(
                                id = collectItem.id,
                                showSpecial = true,
                            )
                            val intent = Intent(fragment.requireContext(), RecipeVideoActivity::class.java)
                            intent.putArgs(args)
                            fragment.startActivity(intent)
                        }
                    })
            }.also(controller::add)
        }
        // The last argument is true only when the cursor string is non-empty.
        fragment.addInvisibleLoading(controller, state.feeds.size, state.cursor.isNotEmpty())
    }

}
