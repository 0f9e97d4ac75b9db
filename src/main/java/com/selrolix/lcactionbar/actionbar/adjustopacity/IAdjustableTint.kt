/*
 * The shown implementations blend from light colors at 0 toward dark colors at 1.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

interface IAdjustableTint {
    fun adjustTint(percent: Double)
}
