/*
 * Provides a shared no-argument callback that does nothing when invoked.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

object InitData8Lambda : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
