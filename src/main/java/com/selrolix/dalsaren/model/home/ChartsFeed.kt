/*
 * Charts home feed item: BaseFeed's shared fields plus a charts payload.
 */
package com.selrolix.dalsaren.model.home

class ChartsFeed(
    createTime: String,
    releaseTime: String,
    updateTime: String,
    id: String,
    type: Int,
    val data: ChartsFeedData
) : BaseFeed(createTime, releaseTime, updateTime, id, type)
