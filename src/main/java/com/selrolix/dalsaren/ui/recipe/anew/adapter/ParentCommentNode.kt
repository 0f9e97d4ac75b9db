/*
 * Wraps a RecipeCommentData as an expandable top-level comment row that is always created
 * collapsed and carries a FooterCommentNode. The like count and the liked flag are read and
 * written straight through to the wrapped data. The footer keeps two counters: newAddCommentSize
 * for items added locally, and size as a separate total. The add methods raise only the local
 * counter, and removals use up that counter before they reduce size.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IDigg
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IParentNode
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData

data class ParentCommentNode(
    override val childNode: MutableList<BaseNode>? = mutableListOf(),
    val data: RecipeCommentData,
    override var footerNode: BaseNode? = FooterCommentNode(
        "",
        0
    ),
    override var playDiggAnimState: Boolean = false,
) : BaseExpandNode(), NodeFooterImp, IParentNode, IDigg {

    /**
     * Copied from data.id once, at construction. Unlike id, it can be reassigned afterwards.
     */
    override var parentId: String = data.id

    init {
        isExpanded = false
    }

    /**
     * Every call with a FooterCommentNode bumps the local counter first. Both branches set the
     * same three flags, so the result depends only on size: size 0 gives true with the footer
     * marked as ended, more and expanded, while size 3 gives false with the counter still bumped.
     */
    override fun defaultFooter(): Boolean {
        val footer = footerNode
        if (footer is FooterCommentNode) {
            footer.newAddCommentSize++
            if (footer.recipeId == "" && footer.size == 0) {
                footer.state.dataEnd = true
                footer.state.isMore = true
                footer.state.isExpand = true
            } else if (footer.size == 0) {
                footer.state.dataEnd = true
                footer.state.isMore = true
                footer.state.isExpand = true
            } else {
                return false
            }
            return true
        }
        return false
    }


    override fun addFooterNewSize() {
        val footer = footerNode
        if (footer is FooterCommentNode) {
            footer.newAddCommentSize++
        }
    }

    override val nodeItem: Int
        get() = IRecipeItemType.PARENT_COMMENT_TYPE

    override val id: String
        get() = data.id

    override val isDiggedByeqUser: Boolean
        get() = data.diggedByReqUser

    override fun setDiggedByreqUser(digged: Boolean) {
        // Runs the IDigg default first, then stores the flag in data so that isDiggedByeqUser
        // reads it back.
        super<IDigg>.setDiggedByreqUser(digged)
        data.diggedByReqUser = digged
    }

    override var digg: Int
        get() = data.nDiggs
        set(value) {
            data.nDiggs = value
        }


    override fun removeFooterSize() {
        // footerNode must be a FooterCommentNode here, or the cast throws. Example:
        // newAddCommentSize 2 and size 5 become 1 and 5, while newAddCommentSize 0 and size 5
        // become 0 and 4.
        val footer = footerNode as FooterCommentNode
        if (footer.newAddCommentSize > 0) {
            footer.newAddCommentSize--
        } else {
            footer.size -= 1
        }
    }
}
