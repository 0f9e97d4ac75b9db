/*
 * Places one element of a leaderboard row with ConstraintLayout, anchored between the parent start
 * and indicatorRef and sitting just above nameRef.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 排行榜每一行中昵称的布局约束。
 */

class LeaderBoardItemConstraints(val indicatorRef: ConstrainedLayoutReference, val nameRef: ConstrainedLayoutReference) {

    fun constrainLayout(scope: ConstrainScope) {
        // 水平方向：左侧距父布局 20dp，右侧距 indicatorRef 起始边 30dp，靠左对齐
        scope.linkTo(scope.parent.start,
            indicatorRef.start,
            20.dp,
            30.dp,
            bias = 0f)

        // 垂直方向：顶部对齐父布局，底部距 nameRef 顶部 4dp
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(nameRef.top, 4.dp)

        // preferredWrapContent lets the element shrink below its natural width when the 20dp and
        // 30dp margins leave too little room.
        scope.width = Dimension.preferredWrapContent
    }
}
