/*
 * Declares one no-argument method, and each implementer returns a Boolean from it to its caller.
 */
package com.selrolix.dalsaren.model.listener

interface BackKeyInterceptor {
    fun intercept(): Boolean
}
