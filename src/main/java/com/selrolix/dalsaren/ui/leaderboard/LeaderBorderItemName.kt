/*
 * Draws the name from a RankingItemList entry as bold 14sp single-line text in the theme's text
 * color, with an ellipsis on overflow.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem

/**
 * 排行榜每一行的昵称
 */
class LeaderBorderItemName(private val list: LeaderBoardItem.RankingItemList) {

    @androidx.compose.runtime.Composable
    fun composeListName() {
        // Unlike the single-item name, this makes no current-user check, so the stored name is
        // always shown.
        Text(
            text = list.data.user.name,
            color = LcTheme.composeColors.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
