/*
 * Feed entry holding a StoryAlbumItem; the five shared values go to BaseFeed in order.
 */
package com.selrolix.dalsaren.model.home

class StoryAlbumFeed(
        createTime: String,
        releaseTime: String,
        updateTime: String,
        id: String,
        type: Int,
        val data: StoryAlbumItem
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
