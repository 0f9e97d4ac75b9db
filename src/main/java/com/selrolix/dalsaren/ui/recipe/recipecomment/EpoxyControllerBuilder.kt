/*
 * Turns a RecipeCommentState into the Epoxy models of the comment list. invoke hands the
 * controller and state to the private buildItems extension. When there are no feeds, buildItems
 * emits a single loading or empty row. Otherwise it emits one model per feed item, followed by a
 * paging loader when the state reports another page. Listeners attached to the models call back
 * into the fragment and its viewModel. Each item's position field is rewritten with its index on
 * every build.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.LoadingView
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.base.emptyView
import com.selrolix.dalsaren.ui.base.loadingView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeExpandTextView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.recipeCommentView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.recipeExpandTextView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.recipeLineView
import com.selrolix.dalsaren.util.LCLogger

class EpoxyControllerBuilder(
    private val fragment: RecipeCommentFragmentV2
) : (EpoxyController, RecipeCommentState) -> Unit {

    override fun invoke(epoxyController: EpoxyController, state: RecipeCommentState) {
        epoxyController.buildItems(state)
    }

    /**
     * @param state      the ViewModel's [RecipeCommentState] that should be used to build the models
     */
    private fun EpoxyController.buildItems(
        state: RecipeCommentState
    ) {
        // With no feeds, exactly one placeholder row is built and the method returns early, so the
        // bottom paging loader is never added in this case.
        if (state.feeds.isEmpty()) {
            if (state.isLoading) {
                loadingView {
                    // feeds.size is always 0 in this branch, so the id here is "loadingView0".
                    id("loadingView${state.feeds.size}")
                }
            } else {
                emptyView {
                    id("emptyView")
                    text(LCApp.instance.getString(R.string.empty_no_comment))
                }
            }
            return
        }
        for (i in state.feeds.indices) {
            LCLogger.logger.log("RecipeCommentFragmentV2", " feeds.size " + "I = $i")
            val item = state.feeds[i]
            // The index is stored on the item object itself, and the reply listener reads it
            // later, so it sees the index from the latest build.
            item.position = i
            when (item) {
                is ReecipeCommentItem.RecipeComment -> {
                    recipeCommentView {
                        id(item.id)
                        comment(item)
                        // These listener factories receive the item, this controller and the
                        // current state, so the fragment can act on the list as it was built.
                        onAvatarClickListener(fragment.avatarClickListener(item, this@buildItems, state))
                        onNameClickListener(fragment.nameClickListener(item, this@buildItems, state))
                        onMoreClickListener(fragment.moreClickListener(item, this@buildItems, state))
                        onReplyClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                fragment.onCommentClick(item)
                                // The reply target is chosen by list index, not by comment id.
                                fragment.viewModel.setReplyTarget(item.position)
                                fragment.viewModel.inputVisible.postValue(true)
                                // 回复点击，滚动到这个item
                                fragment.recyclerView.smoothScrollToPosition(item.position)
                            }
                        })
                        onLikeClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Both the comment id and its parentId are passed, so a like can
                                // refer to a reply within its parent thread.
                                fragment.viewModel.likeComment(item.id, item.parentId)
                            }
                        })
                    }
                }
                is ReecipeCommentItem.ExpandText -> {
                    recipeExpandTextView {
                        id(item.id)
                        text(item.content)
                        onExpandListener(object : RecipeExpandTextView.OnExpandListener {
                            override fun onExpandChanged(expanded: Boolean) {
                                // This passes the captured loop index i, while the reply listener
                                // reads item.position instead.
                                fragment.toggleExpand(expanded, item, i)
                            }
                        })
                    }
                }
                is ReecipeCommentItem.Line -> recipeLineView {
                    id(item.id)
                }
            }
        }

        // The id includes the feed count, so with 20 feeds it is "loadingView20". Each new page
        // therefore gives the loader a new id.
        if (state.hasNextPage()) {
            loadingView {
                id("loadingView${state.feeds.size}")
                // setLoading(false) runs whenever Epoxy binds this loader row to a view.
                onBind { model: LoadingViewModel_?, view: LoadingView?, position: Int ->
                    fragment.viewModel.setLoading(false)
                }
            }
        }
    }
}
