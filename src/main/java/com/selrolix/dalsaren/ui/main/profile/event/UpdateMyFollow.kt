/*
 * Carries a follow flag; omitting the argument yields isFollow false.
 */
package com.selrolix.dalsaren.ui.main.profile.event

data class UpdateMyFollow constructor(val isFollow: Boolean = false)
