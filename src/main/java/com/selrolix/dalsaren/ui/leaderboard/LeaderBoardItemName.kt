/*
 * Renders a ranking row's display name as single-line bold 14sp text in the theme's text color,
 * ending with an ellipsis when too long.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem

/**
 * 排行榜每一行的昵称，当前用户显示为“我”。
 */

class LeaderBoardItemName(private val item: LeaderBoardItem.RankingItem) {

    @androidx.compose.runtime.Composable
    fun composeItemName() {
        // The current user's row shows the fixed label instead of the stored name, while every
        // other row uses item.data.user.name.
        val text = if (item.isUser) "我" else item.data.user.name
        Text(
            text = text,
            color = LcTheme.composeColors.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
