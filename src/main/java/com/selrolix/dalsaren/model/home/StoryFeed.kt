/*
 * Feed entry wrapping one ApiStory directly, where StoryAlbumFeed wraps a list; the shared values
 * pass to BaseFeed.
 */
package com.selrolix.dalsaren.model.home

import com.selrolix.dalsaren.ui.story.model.ApiStory

class StoryFeed(
        createTime: String,
        releaseTime: String,
        updateTime: String,
        id: String,
        type: Int,
        val data: ApiStory
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
