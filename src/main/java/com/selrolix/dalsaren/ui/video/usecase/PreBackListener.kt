/*
 * Takes no argument through invoke and does nothing when called.
 */
package com.selrolix.dalsaren.ui.video.usecase

// 快退
object PreBackListener : () -> Unit {

    override fun invoke() {

    }
}
