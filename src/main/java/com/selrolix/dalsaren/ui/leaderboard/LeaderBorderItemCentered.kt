/*
 * Aligns an element's vertical center with ref and attaches its end edge directly to the parent
 * end, with no margin.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 与 ref 垂直居中对齐、靠父布局右侧的元素的布局约束。
 */
class LeaderBorderItemCentered(val ref: ConstrainedLayoutReference) {

    fun constrainCentered(scope: ConstrainScope) {
        scope.centerVerticallyTo(ref)
        scope.end.linkTo(scope.parent.end)
    }
}
