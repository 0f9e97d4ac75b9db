/*
 * Switches a view between loading, empty, error and content states, each taking an optional extra.
 */
package com.pelvetix.statex.view

interface IStateView {
    fun showLoading(extra: Any? = null, showFinishCallback: Boolean = false, showLoadingCallback: Boolean = true)

    fun showEmpty(extra: Any? = null)

    fun showError(extra: Any? = null)

    fun showContent(extra: Any? = null)
}
