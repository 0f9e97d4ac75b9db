/*
 * Takes no argument through invoke and does nothing when called.
 */
package com.selrolix.dalsaren.ui.video.usecase

object PrimeFinishListener : () -> Unit {

    override fun invoke() {

    }
}
