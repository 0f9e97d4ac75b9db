/*
 * Builds the first state for a story album. It replaces the feeds, sets clear, and takes the story
 * list, the current position and both paging flags from the values it was given.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.story.StoryMainArgs
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read only when invoke runs, so values written into them after construction
 * still reach the state.
 */
class InitStoryFeeds(
    private val model: StoryVideoViewModel,
    private val storyName: String,
    private val storyPosition: Ref.IntRef,
    private val isNextPage: Ref.BooleanRef,
    private val isPrevious: Ref.BooleanRef,
    private val feed: List<StoryFeedItem>
) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        // For example, args holding one story with an empty from become a one-item list copied
        // with storyName, while two or more stories are used as given.
        val realStorys = if (model.args.list.size == 1 && model.args.list[0].from.isEmpty()) {
            //只有一个没有来源的故事参数时，用当前故事名替换后使用
            listOf(StoryMainArgs.copyWithName(model.args.list[0], storyName))
        } else {
            model.args.list
        }

        return state.copy(
            feeds = feed,
            clear = true,
            storys = realStorys,
            currentStoryPosition = storyPosition.element,
            isPrevious = isPrevious.element,
            isNextPage = isNextPage.element
        )
    }
}
