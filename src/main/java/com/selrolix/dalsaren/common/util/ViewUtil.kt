/*
 * Shared layout-param objects and the MATCH_PARENT and WRAP_CONTENT constants let views be sized
 * without building params at each call site.
 */
package com.selrolix.dalsaren.common.util

import android.view.ViewGroup

object ViewUtil {
    /**
     * Each params val is created once with ViewUtil, so every caller receives the same instance.
     */
    val matchParentLayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val matchWidthWrapHeightLayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wrapContentLayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wrapWidthMatchHeightLayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
    val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
}
