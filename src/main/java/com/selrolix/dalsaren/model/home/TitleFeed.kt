/*
 * Feed entry carrying a TitleFeedData payload; the five shared values are forwarded unchanged to
 * BaseFeed.
 */
package com.selrolix.dalsaren.model.home

class TitleFeed(
        createTime: String,
        releaseTime: String,
        updateTime: String,
        id: String,
        type: Int,
        val data: TitleFeedData
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
