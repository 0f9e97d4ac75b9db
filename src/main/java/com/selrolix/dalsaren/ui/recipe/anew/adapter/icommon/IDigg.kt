/*
 * Defines a liked item whose one-shot animation flag is set by setDiggedByreqUser and cleared by
 * isPlayDiggAnim, so a later read returns false.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon

interface IDigg {
    val id: String
    val isDiggedByeqUser: Boolean
    var digg: Int
    val nodeItem: Int
    var playDiggAnimState: Boolean

    fun setDiggedByreqUser(digged: Boolean) {
        playDiggAnimState = digged
    }

    /**
     * 调用完成取消标志
     * @return 如果不等于默认值，返回true，并且重置默认值
     */
    fun isPlayDiggAnim():Boolean {
        if(playDiggAnimState){
            playDiggAnimState = false
            return true
        }
        return false
    }
}
