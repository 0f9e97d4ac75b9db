/*
 * Supplies a single constraint that centers an element vertically within its parent.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 在父布局中垂直居中的布局约束。
 */
object LeaderBorderItemBottom {

    fun constrainBottom(scope: ConstrainScope) {
        scope.centerVerticallyTo(scope.parent)
    }
}
