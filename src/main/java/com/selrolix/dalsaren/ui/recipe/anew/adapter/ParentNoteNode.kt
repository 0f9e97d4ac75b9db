/*
 * Wraps a DraroDorData note as an expandable parent row whose expansion starts from isExpand,
 * paired with a FooterNoteNode footer. The liked flag and the like count live in the wrapped data
 * and are only forwarded. The footer tracks locally added items in newAddCommentSize apart from
 * its size total. Removal takes from the local counter while it is above 0 and from size after
 * that.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IDigg
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IParentNode
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData

data class ParentNoteNode(
    val data: DraroDorData,
    override var footerNode: BaseNode? = FooterNoteNode(
        "", 0
    ),
    override val childNode: MutableList<BaseNode>? = mutableListOf(),
    val isExpand: Boolean = false,
    override var playDiggAnimState: Boolean = false,
) : BaseExpandNode(), NodeFooterImp, IParentNode, IDigg {

    override var parentId: String = data.id

    init {
        isExpanded = isExpand
    }

    /**
     * A FooterNoteNode footer gets its counter bumped whether or not this returns true. The result
     * is true exactly when size is 0. For example, size 0 returns true after setting the three
     * flags, and size 2 returns false.
     */
    override fun defaultFooter(): Boolean {
        val footer = footerNode
        if (footer is FooterNoteNode) {
            footer.newAddCommentSize++
            if (footer.recipeId == "" && footer.size == 0) {
                footer.state.dataEnd = true
                footer.state.isMore = true
                footer.state.isExpand = true
            } else if (footer.size == 0) {//也有可能会出现 recipeId不为空 size为0的情况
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
        if (footer is FooterNoteNode) {
            footer.newAddCommentSize++
        }
    }


    override val nodeItem: Int
        get() = IRecipeItemType.PARENT_NOTE_TYPE

    override val id: String
        get() = data.id

    override val isDiggedByeqUser: Boolean
        get() = data.diggedByReqUser

    /**
     * Calls the IDigg default before writing data, so both see the same value.
     */
    override fun setDiggedByreqUser(digged: Boolean) {
        super<IDigg>.setDiggedByreqUser(digged)
        data.diggedByReqUser = digged
    }

    /**
     * Backed by data.nDiggs, so every node sharing this data sees the same count.
     */
    override var digg: Int
        get() = data.nDiggs
        set(value) {
            data.nDiggs = value
        }

    override fun removeFooterSize() {
        // Assumes the footer is a FooterNoteNode; anything else makes the cast throw. With
        // newAddCommentSize 0 and size 4, size becomes 3.
        val footer = footerNode as FooterNoteNode
        if (footer.newAddCommentSize > 0) {
            footer.newAddCommentSize--
        } else {
            footer.size -= 1
        }
    }
}
