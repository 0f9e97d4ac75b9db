/*
 * Contract for screens that can show or hide a loading indicator.
 */
package com.selrolix.dalsaren.common.ui

interface LoadingHandler {
    fun showLoading(show: Boolean)
}
