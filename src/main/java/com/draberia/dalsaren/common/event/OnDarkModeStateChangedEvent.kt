/*
 * Carries a dark-mode state string as an immutable event value.
 */
package com.draberia.dalsaren.common.event

data class OnDarkModeStateChangedEvent(val state: String) {
    companion object
}
