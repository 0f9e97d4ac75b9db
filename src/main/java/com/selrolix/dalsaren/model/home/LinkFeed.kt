/*
 * Feed entry that hands its shared fields to BaseFeed and carries a HomeFeedLink as data.
 */
package com.selrolix.dalsaren.model.home

class LinkFeed(
    createTime: String,
    releaseTime: String,
    updateTime: String,
    id: String,
    type: Int,
    val data: HomeFeedLink,
) : BaseFeed(
    createTime,
    releaseTime,
    updateTime,
    id,
    type,
)
