/*
 * Feed entry that hands its shared fields to BaseFeed and carries a HomeFeedRank as data.
 */
package com.selrolix.dalsaren.model.home

class RankFeed(
    createTime: String,
    releaseTime: String,
    updateTime: String,
    id: String,
    type: Int,
    val data: HomeFeedRank,
) : BaseFeed(
    createTime,
    releaseTime,
    updateTime,
    id,
    type,
)
