/*
 * Bundles a position, whether the node is a parent node, and the BaseNode itself.
 */
package com.selrolix.dalsaren.ui.recipe.anew.event

import com.chad.library.adapter.base.entity.node.BaseNode

data class CommentEvent(val pos: Int, val isParentNode: Boolean, val node: BaseNode)
