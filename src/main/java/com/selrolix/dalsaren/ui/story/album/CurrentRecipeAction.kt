/*
 * Action applied to a StoryState that passes the feed item at the given position to the callback,
 * doing nothing when AOSPUtils.isNotInMyRange rejects the position.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils
import unnamed.StoryFeedItem

/**
 * 获取当前帖子的动作
 */
internal class CurrentRecipeAction(private val position: Int,
                                   private val runnable: (StoryFeedItem) -> Unit) : (StoryState) -> Unit {
  override fun invoke(state: StoryState) {
    if (AOSPUtils.isNotInMyRange(state.feeds, position)) return

    runnable(state.feeds[position])
  }
}
