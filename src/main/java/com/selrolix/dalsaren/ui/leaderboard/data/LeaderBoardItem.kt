/*
 * Leaderboard list rows for a multi-type adapter; each subclass defaults to its own itemType, 461
 * to 464, which selects its layout.
 */
package com.selrolix.dalsaren.ui.leaderboard.data

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class LeaderBoardItem : MultiItemEntity {
    /**
     * id and isPrime are read from data.user once, at construction.
     */
    data class RankingItem(
        override val itemType: Int = 461,
        val data: Ranking,
        val ratio: Float,
        val isUser: Boolean = false,
        val rankRes: Int?,
        val id: String = data.user.id,
        val isPrime: Boolean = data.user.isPrime
    ) : LeaderBoardItem()

    data class RankingItemList(
        override val itemType: Int = 462,
        val data: Ranking,
        val id: String = data.user.id,
        val isPrime: Boolean = data.user.isPrime
    ) : LeaderBoardItem()

    data class RankingItemMore(
        override val itemType: Int = 463,
        val id: String,
        val isPrime: Boolean
    ) : LeaderBoardItem()

    /**
     * Has no data, so any two instances with the same itemType are equal.
     */
    data class RankingItemLine(
        override val itemType: Int = 464
    ) : LeaderBoardItem()
}
