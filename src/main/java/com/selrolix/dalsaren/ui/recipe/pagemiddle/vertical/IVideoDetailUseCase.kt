/*
 * Contract for a video detail component: opening and closing, showing and hiding, enabled state,
 * dark mode, collected state, reset and teardown.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

interface IVideoDetailUseCase {
    fun open()
    fun setDarkMode(darkMode: Boolean)
    fun reset()
    fun setEnabled(enable: Boolean)
    fun show()
    fun hide()
    fun close()
    fun isOpen(): Boolean
    fun onDestroy()
    fun setCollected(isCollect: Boolean)
}
