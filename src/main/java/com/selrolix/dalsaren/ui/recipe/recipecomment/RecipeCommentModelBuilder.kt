/*
 * Turns a RecipeCommentState into Epoxy models for the comment dialog. With no feeds it adds a
 * single placeholder, either a loading row or an empty message. Otherwise it adds one model per
 * feed, picked by the feed's item type, and a trailing loading row while more pages remain. Every
 * click or toggle is routed to a static helper on RecipeCommentDialogFragment, which receives the
 * fragment and the feed involved.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.app.AlertDialog
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeCommentView_
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeExpandTextView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeExpandTextView_
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeLineView_
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger

/**
 * Implemented as a function of (controller, state), so an instance can be passed wherever a
 * model-building lambda is taken; the fragment supplies context, the recycler view and the view
 * model.
 */
class RecipeCommentModelBuilder(private val fragment: RecipeCommentDialogFragment) :
    (EpoxyController, RecipeCommentState) -> Unit {
    override fun invoke(controller: EpoxyController, state: RecipeCommentState) {
        buildModels(controller, state)
    }

    private fun buildModels(controller: EpoxyController, state: RecipeCommentState) {
        // With no feeds, isLoading picks the placeholder, and the early return keeps the paging
        // row out; for example, empty feeds with isLoading false give only emptyView.
        if (state.feeds.isEmpty()) {
            if (state.isLoading) {
                val loading = LoadingViewModel_()
                // Feeds are empty here, so this id cannot clash with the trailing loader's id,
                // which uses a feed count of at least 1.
                loading.id("loadingView0")
                controller.add(loading)
            } else {
                controller.add(EmptyView_().apply {
                    id("emptyView")
                    text(LCApp.appContext().getString(R.string.empty_msg))
                })
            }
            return
        }

        // Indices are used instead of iterating the items because the position is both stored on
        // the feed and passed to the expand callback.
        for (i in state.feeds.indices) {
            LCLogger.log("RecipeCommentFragmentV2", " feeds.size I = $i")
            val feed = state.feeds[i]
            // Rewritten on every build, so index always matches the feed's current position in
            // state.feeds.
            feed.index = i
            when (feed) {
                is ReecipeCommentItem.RecipeComment -> {
                    controller.add(RecipeCommentView_().apply {
                        // Epoxy diffs models by id, so each feed id must be unique across the
                        // whole list.
                        id(feed.id)
                        recipeComment(feed)
                        // Each listener is wrapped by AOSPUtils.throttledClick together with the
                        // fragment's recycler view, and it forwards the fragment and this feed.
                        clickAvatarListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            RecipeCommentDialogFragment.onAvatarClickOf(
                                fragment,
                                feed
                            )
                        })
                        clickListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            RecipeCommentDialogFragment.onCommentClickOf(
                                fragment,
                                feed
                            )
                        })
                        diggListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            RecipeCommentDialogFragment.onDiggClickOf(
                                fragment,
                                feed
                            )
                        })
                        clickMotionListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            RecipeCommentDialogFragment.onMotionClickOf(
                                fragment,
                                feed
                            )
                        })
                        clickDeleteListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            RecipeCommentDialogFragment.onDeleteClickOf(
                                fragment,
                                feed
                            )
                        })
                        clickReportListener(AOSPUtils.throttledClick(RecipeCommentDialogFragment.recyclerViewOf(fragment)) {
                            // Opens a two-item list dialog; only index 0 opens the report dialog
                            // for this comment's id, and any choice dismisses it. The lambda's i
                            // shadows the loop index.
                            AlertDialog.Builder(fragment.context).setItems(
                                arrayOf(
                                    "举报",
                                    "取消"
                                )
                            ) { dialog, i ->
                                if (i == 0) {
                                    RecipeCommentDialogFragment.showReportDialogFor(
                                        fragment,
                                        (feed).id
                                    )
                                }
                                dialog.dismiss()
                            }.show()
                        })
                        // Copies the comment's mentionName, and returning true marks the long
                        // click as consumed.
                        longClickListener { _ ->
                            AppUtils.copyToClipboard((feed).mentionName)
                            true
                        }
                    })
                }
                is ReecipeCommentItem.ExpandText -> {
                    controller.add(RecipeExpandTextView_().apply {
                        id(feed.id)
                        // The expanded state comes from the feed, and the toggle callback gets the
                        // new state plus loop index i so the fragment can find the item.
                        setExpanded(feed.isExpand())
                        expandListener(RecipeExpandTextView.OnExpandListener { expand ->
                            RecipeCommentDialogFragment.onExpandToggledOf(
                                fragment,
                                expand,
                                feed,
                                i
                            )
                        })
                    })
                }

                is ReecipeCommentItem.Line -> {
                    controller.add(RecipeLineView_().apply {
                        id((feed).id)
                    })
                }
            }
        }

        // Added only when feeds exist and another page remains. Its id grows with the list, for
        // example "loadingView20" for 20 feeds, so each page's loader is a new model.
        if (state.hasNextPage()) {
            controller.add(LoadingViewModel_().apply {
                id("loadingView" + state.feeds.size)
                // Runs every time Epoxy binds this row and calls setLoading(false) on the
                // fragment's view model.
                onBind { _, _, _ -> RecipeCommentDialogFragment.viewModelOf(fragment).setLoading(false) }
            })
        }
    }


}
