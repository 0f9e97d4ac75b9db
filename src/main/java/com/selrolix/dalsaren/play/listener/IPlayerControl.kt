/*
 * Shows, hides and reports the player's controller UI and inherits clear; the listener setter does
 * nothing by default.
 */
package com.selrolix.dalsaren.play.listener

interface IPlayerControl : IPlayerClear {

    /**
    * 展示当前控制器
    * */
    fun showController()

    /**
    * 关闭当前控制器
    * */
    fun hideController()

    /**
    * 控制器是否展示
    * */
    fun getControllerVisible(): Boolean

    /**
    * 设置控制器显示状态监听
    * */
    fun setControlVisibilityListener(listener: IControlVisibilityListener){}
}
