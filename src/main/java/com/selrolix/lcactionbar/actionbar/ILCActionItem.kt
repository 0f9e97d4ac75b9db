/*
 * A positive desiredAspectRatio fixes a button's width at that ratio times the bar height.
 */
package com.selrolix.lcactionbar.actionbar

interface ILCActionItem {
    val desiredAspectRatio: Double
}
