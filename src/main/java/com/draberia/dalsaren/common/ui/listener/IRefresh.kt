/*
 * Callback for list screens that can refresh, and optionally load more.
 */
package com.draberia.dalsaren.common.ui.listener

interface IRefresh {
    fun onRefresh()
    fun loadMore(){}
}
