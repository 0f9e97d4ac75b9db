package com.selrolix.dalsaren.persistence.sharedpref

import com.selrolix.dalsaren.ui.main.story.StoryPlayInfo

object MMKVUtil {
    fun saveStoryPlayInfo(storyPlayInfo: StoryPlayInfo) {
    }
}
