/*
 * Footer row for a recipe's note section. Both collapse and expand fold newAddCommentSize into
 * size and reset it to 0. They then update the shared FooterState.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 探总结区Footer节点
 */
data class FooterNoteNode(
    val recipeId: String,
    var size: Int,
    var state: FooterState = FooterState(),
    override val childNode: MutableList<BaseNode>? = null,
) : BaseNode() {

    /**
     * Count of items added but not yet included in size.
     */
    var newAddCommentSize = 0

    fun collapse() {
        size += newAddCommentSize
        newAddCommentSize = 0
        state.collect()
    }

    fun expand() {
        size += newAddCommentSize
        newAddCommentSize = 0
        state.expand()
    }

}
