/*
 * Banner home feed item: BaseFeed's timestamps, id and type, plus a banner recipe payload.
 */
package com.selrolix.dalsaren.model.home

class BannerFeed(
    createTime: String,
    releaseTime: String,
    updateTime: String,
    id: String,
    type: Int,
    val data: BannerFeedData
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
