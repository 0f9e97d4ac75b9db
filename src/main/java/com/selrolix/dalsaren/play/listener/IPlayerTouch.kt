/*
 * Registers callbacks for touch gestures on a player: single tap, double tap by side or overall,
 * pinch scaling with a Boolean flag, and long-press down and up.
 */
package com.selrolix.dalsaren.play.listener

import com.selrolix.dalsaren.play.model.ClickLeftDirection

interface IPlayerTouch {
    
    /**
     * Whether user touch input is currently accepted.
     */
    var isUserInputEnabled: Boolean
    
    /**
     * 添加单击监听
     * */
    fun addSingleClickListener(block: () -> Unit)
    
    /**
     * 添加双击左边的监听
     * */
    fun addDoubleClickLeftListener(block: () -> Unit)

    /**
     * 添加双击监听
     * */
    fun addDoubleClickListener(block: (ClickLeftDirection) -> Unit)
    
    /**
     * 添加双击右边的监听
     * */
    fun addDoubleClickRightListener(block: () -> Unit)

    /**
     * 添加手势缩放监听
     * */
    fun addScaleGestureChangeListener(block: (Boolean) -> Unit)

    /**
     * 添加长按单机 Down 监听
     * */
    fun addClickLongDownListener(block: () -> Unit)

    /**
     * 添加长按单机 Up 监听
     * */
    fun addClickLongUpListener(block: () -> Unit)
}
