/*
 * Feed entry carrying a ShareFeedData payload; the five shared values pass unchanged to BaseFeed.
 */
package com.selrolix.dalsaren.model.home

class ShareFeed(
        createTime: String,
        releaseTime: String,
        updateTime: String,
        id: String,
        type: Int,
        val data: ShareFeedData
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
