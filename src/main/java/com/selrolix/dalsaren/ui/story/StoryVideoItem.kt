package com.selrolix.dalsaren.ui.story

import unnamed.VideoData

class StoryVideoItem(
    id: String,
    url: String,
    type: String,
    data: VideoData?
) : BaseStoryItem(id, url, type) {
    // The constructor argument is kept as the initial data.
    var data: VideoData? = data
        /**
         * Callers may read data, but only code inside this class can assign it.
         */
        private set
}
