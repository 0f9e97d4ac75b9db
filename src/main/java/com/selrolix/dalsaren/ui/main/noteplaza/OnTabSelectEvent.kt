/*
 * Holds the position of a selected tab as an immutable value.
 */
package com.selrolix.dalsaren.ui.main.noteplaza

data class OnTabSelectEvent(val position:Int)
