/*
 * Carries sum; isShow defaults true only when sum is positive.
 */
package com.selrolix.dalsaren.ui.main.profile.event

data class TicketEvent(val sum: Int, val isShow: Boolean = sum > 0)
