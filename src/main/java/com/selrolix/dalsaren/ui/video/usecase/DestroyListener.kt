/*
 * Receives a Boolean destroy flag through invoke and does nothing with it.
 */
package com.selrolix.dalsaren.ui.video.usecase

object DestroyListener : (Boolean) -> Unit {

    override fun invoke(isDestroy: Boolean) {
    }
}
