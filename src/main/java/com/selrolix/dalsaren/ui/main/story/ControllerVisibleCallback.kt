/*
 * A no-op callback that ignores every controller visibility change.
 */
package com.selrolix.dalsaren.ui.main.story

object ControllerVisibleCallback: (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {}
}
