/*
 * Immutable screen state for a story list. Request follows the feed fetch as an Async that starts
 * Uninitialized. The lists start empty and the position starts at 0. isPrevious and isNextPage
 * start true, with both loading flags false.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.ui.story.StoryMainArgs

import unnamed.StoryFeedItem

data class StoryState(
    val request: Async<List<StoryFeedItem>> = Uninitialized, // 是否处于加载或者失败状态
    val feeds: List<StoryFeedItem> = listOf(),
    val clear: Boolean = false,
    val isInit: Boolean = false,
    val from:String = "",
    val storys: List<StoryMainArgs> = listOf(),
    val currentStoryPosition: Int = 0,
    val currentStoryId: String = "",
    val isPrevious: Boolean = true,
    val isNextPage: Boolean = true,
    val preLoading: Boolean = false,
    val nextLoading: Boolean = false
) : LcState()
