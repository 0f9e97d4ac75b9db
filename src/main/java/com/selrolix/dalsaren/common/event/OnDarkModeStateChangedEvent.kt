/*
 * Event carrying a dark-mode state string, which may be null; equality compares that state.
 */
package com.selrolix.dalsaren.common.event

data class OnDarkModeStateChangedEvent(val state: String?)
