/*
 * Single-method contract whose implementers return a Boolean from intercept().
 */
package com.selrolix.dalsaren.ui.base

interface BackKeyInterceptor {
    fun intercept(): Boolean
}
