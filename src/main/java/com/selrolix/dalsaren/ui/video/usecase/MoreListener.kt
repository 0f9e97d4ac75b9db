/*
 * Takes no argument through invoke and does nothing.
 */
package com.selrolix.dalsaren.ui.video.usecase

object MoreListener : () -> Unit {

    override fun invoke() {

    }
}
