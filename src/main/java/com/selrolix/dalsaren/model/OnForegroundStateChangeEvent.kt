/*
 * An event object that carries a foreground count and holds no other state.
 */
package com.selrolix.dalsaren.model

class OnForegroundStateChangeEvent(val foregroundCount: Int) {
    companion object {
        private const val TAG = "OnForegroundStateChangeEvent"
    }
}
