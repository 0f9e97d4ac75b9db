/*
 * Pins an element to the parent's end edge with a 5dp inset and centers it vertically in the row.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 排行榜每一行右侧元素的布局约束。
 */
object LeaderBoardItemParent {

    fun constrainToParent(scope: ConstrainScope) {
        // 右侧距父布局 5dp，并在父布局中垂直居中
        scope.end.linkTo(scope.parent.end, 5.dp)
        scope.centerVerticallyTo(scope.parent)
    }
}
