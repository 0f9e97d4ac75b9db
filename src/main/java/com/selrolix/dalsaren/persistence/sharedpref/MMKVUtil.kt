/*
 * A single object exposes a save entry point for StoryPlayInfo.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.selrolix.dalsaren.ui.story.model.StoryPlayInfo

object MMKVUtil {
    fun saveStoryPlayInfo(storyPlayInfo: StoryPlayInfo) {
    }
}
