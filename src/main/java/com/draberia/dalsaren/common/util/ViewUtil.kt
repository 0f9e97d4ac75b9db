package com.draberia.dalsaren.common.util

import android.view.ViewGroup

object ViewUtil {
    /**
     * These are shared single instances. Changing the margins on one changes every view that holds
     * it.
     */
    val matchParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val matchWrapParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wrapParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val wrapMatchParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

    val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
    val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

    /** New params each call: match parent both ways. */
    fun matchParentParams() = ViewGroup.MarginLayoutParams(matchParent, matchParent)

    /** New params each call: a container filling its parent. */
    fun containerParams() = ViewGroup.MarginLayoutParams(matchParent, matchParent)

    /** New params each call: a title sized by its text. */
    fun titleParams() = ViewGroup.MarginLayoutParams(wrapContent, wrapContent)

    /** Width and height of a view sized by its content. */
    fun layoutWidth() = wrapContent

    fun layoutHeight() = wrapContent
}
