/*
 * Takes no argument through invoke and does nothing when called.
 */
package com.selrolix.dalsaren.ui.video.usecase

// 快进
object PreFastListener : () -> Unit {

    override fun invoke() {

    }
}
