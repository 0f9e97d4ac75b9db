/*
 * Provides a shared callback of type () -> Unit whose invocation has no effect.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

object InitView2Lambda : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
