/*
 * Stacks an element directly under indicatorRef, lines up its start edge with that reference, and
 * extends the bottom link to the parent bottom.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 排行榜每一行中位于 indicatorRef 下方、与其起始边对齐的元素的布局约束。
 */

class LeaderBoardItemIndicator(val indicatorRef: ConstrainedLayoutReference) {

    fun constrainIndicator(scope: ConstrainScope) {
        scope.top.linkTo(indicatorRef.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(indicatorRef.start)
    }
}
