package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 紧跟在 ref 右侧的元素的布局约束。
 */
class LeaderBorderItemBelow(val ref: ConstrainedLayoutReference) {

    fun constrainBelow(scope: ConstrainScope) {
        // 起始边距 ref 结束边 12dp，并与 ref 垂直居中对齐
        scope.start.linkTo(ref.end, 12.dp)
        // Centres on ref, not the parent, so it tracks ref's vertical position.
        scope.centerVerticallyTo(ref)
    }
}
