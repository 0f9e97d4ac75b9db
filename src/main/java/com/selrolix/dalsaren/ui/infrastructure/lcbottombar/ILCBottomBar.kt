/*
 * Declares the one operation that bottom bar containers share: adding a button.
 */
package com.selrolix.dalsaren.ui.infrastructure.lcbottombar

interface ILCBottomBar {

    fun addButton(button: LCBottomBarButton)

}
