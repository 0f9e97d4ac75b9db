/*
 * Callback pair for a digg being made or cancelled.
 */
package com.selrolix.dalsaren.ui.base

interface OnDiggEndListener {
    fun onDigg()
    fun onCancelDigg()
}
