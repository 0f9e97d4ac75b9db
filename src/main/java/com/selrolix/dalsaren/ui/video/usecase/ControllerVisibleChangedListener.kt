/*
 * Receives a Boolean visibility flag through invoke and does nothing with it.
 */
package com.selrolix.dalsaren.ui.video.usecase

object ControllerVisibleChangedListener : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {

    }
}
