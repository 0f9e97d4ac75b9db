/*
 * Basic floating-view control: exposes the current view, configures its FxViewHolder through a
 * receiver block, and hides or dismisses it.
 */
package com.pelvetix.floatingx.listener

import android.view.View

import com.pelvetix.floatingx.view.FxViewHolder

/**
 * FloatingX基础控制器.
 *
 * [view]返回当前view.
 */
interface IFxControlBasis {
    val view: View?

    fun holder(block: FxViewHolder.() -> Unit)

    fun hide()

    fun dismiss()
}
