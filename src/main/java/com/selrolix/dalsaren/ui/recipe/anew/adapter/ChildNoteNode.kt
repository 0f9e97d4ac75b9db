/*
 * Wraps one NoteCommentData as a child row in the note node tree. The IDigg members delegate to
 * the wrapped data, so digg count and digged flag live there rather than in the node.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IDigg
import com.selrolix.dalsaren.ui.recipe.anew.data.NoteCommentData

data class ChildNoteNode(
    val data: NoteCommentData,
    override val childNode: MutableList<BaseNode>? = null,
    override var playDiggAnimState: Boolean = false,
) : BaseNode(),
    IDigg {

    /**
     * Reads and writes data.nDiggs. A count changed here shows up in every holder of the same
     * NoteCommentData.
     */
    override var digg: Int
        get() = data.nDiggs
        set(value) {
            data.nDiggs = value
        }

    override val id: String
        get() = data.id

    override val isDiggedByeqUser: Boolean
        get() = data.diggedByReqUser

    /**
     * Runs the IDigg super call first, then stores the flag in data so that isDiggedByeqUser
     * returns it.
     */
    override fun setDiggedByreqUser(digged: Boolean) {
        super.setDiggedByreqUser(digged)
        data.diggedByReqUser = digged
    }

    override val nodeItem: Int
        get() = IRecipeItemType.CHILD_NOTE_TYPE

}
