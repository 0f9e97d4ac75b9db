/*
 * Immutable pair of a visibility flag and an integer height.
 */
package com.selrolix.dalsaren.model

data class KeyboardEvent(val isVisible: Boolean, val height: Int) {
    companion object {
        private const val TAG = "KeyboardEvent"
    }
}
