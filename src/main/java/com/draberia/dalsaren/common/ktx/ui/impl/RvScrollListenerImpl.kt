/*
 * Reports RecyclerView scrolling through two optional lambdas and a public flag: each onScrolled
 * call fires onScrollIng and sets isScroll, and reaching SETTLING or IDLE fires onScrollEnd and
 * clears it.
 */
package com.draberia.dalsaren.common.ktx.ui.impl

import androidx.recyclerview.widget.RecyclerView

class RvScrollListenerImpl : RecyclerView.OnScrollListener() {
    var onScrollEnd: (() -> Unit)? = null
    var onScrollIng: (() -> Unit)? = null
    var isScroll: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_SETTLING, -> {
                onScrollEnd?.invoke()
                isScroll = false
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrollIng?.invoke()
        isScroll = true
    }
}
