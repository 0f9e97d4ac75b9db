/*
 * Event payload carrying login state, a source string and a re-login flag.
 */
package com.selrolix.dalsaren.ui.settings

data class LcLoginEvent(val login: Boolean, val from: String = "", val needReLogin: Boolean = false)
