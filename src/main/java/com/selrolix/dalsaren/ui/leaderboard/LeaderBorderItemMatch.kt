/*
 * Centers an element vertically in the parent and fits it horizontally between firstRef's end and
 * secondRef's start.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 位于 firstRef 与 secondRef 之间的元素的布局约束。
 */
class LeaderBorderItemMatch(val firstRef: ConstrainedLayoutReference, val secondRef: ConstrainedLayoutReference) {

    fun constrainMatch(scope: ConstrainScope) {
        // 在父布局中垂直居中，水平方向夹在两者之间并靠左对齐
        scope.centerVerticallyTo(scope.parent)
        scope.linkTo(firstRef.end, secondRef.start, bias = 0f)
        // With bias 0f and preferredWrapContent, short content hugs firstRef and long content
        // shrinks to fit the gap.
        scope.width = Dimension.preferredWrapContent
    }
}
