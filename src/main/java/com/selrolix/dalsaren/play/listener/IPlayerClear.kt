/*
 * Single-method contract for freeing resources, extended by IPlayerControl and IPlayerListener.
 */
package com.selrolix.dalsaren.play.listener

interface IPlayerClear {

    /**
    * 清除所有资源
    * */
    fun clear()
}
