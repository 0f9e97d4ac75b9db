/*
 * A shared do-nothing callback for places that need a () -> Unit.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
