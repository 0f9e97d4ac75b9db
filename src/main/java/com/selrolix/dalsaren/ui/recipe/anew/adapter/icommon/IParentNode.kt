/*
 * Describes a child node linked to its parent by id, with footer-size hooks.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon

/**
 * 代表子node
 */
interface IParentNode {
    var parentId:String

    fun defaultFooter(): Boolean

    fun addFooterNewSize()

    fun removeFooterSize()
}
