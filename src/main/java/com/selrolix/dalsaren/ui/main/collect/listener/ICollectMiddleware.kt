/*
 * Declares two callbacks: openEdit, which takes a nullable id, and hideEdit, which takes no
 * arguments.
 */
package com.selrolix.dalsaren.ui.main.collect.listener

interface ICollectMiddleware {
    fun openEdit(id: String?)
    fun hideEdit()
}
