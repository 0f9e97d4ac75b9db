/*
 * Coordinates replying to comment and note threads and updating them in a RecipeAdapter tree list.
 * For a reply, showReplyComment first stores the reply target in the shared NodeCommentViewModel
 * through replyCommentEdit. It then opens an input dialog bound to that same view model. The add
 * and delete methods change the adapter's node tree directly and keep each parent's footer count
 * in step with its children. They refresh the row after a parent when it gains its first child or
 * loses its last. onClickUserIcon opens a profile screen for the tapped node's user.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.common.show
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.RecipeAdapter
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IParentNode
import com.selrolix.dalsaren.ui.recipe.anew.dialog.InPutCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel

class NodeAdapterUseCase {
    /**
     * Picks the reply parameters by node kind: comment nodes use resourceType 1 and note nodes use
     * 2. Parent nodes pass their own id as parentId. Child nodes pass their parent's id as
     * parentId (parentCommentId, or "0" when it is null, or noteId) and their own id as
     * replyCommentId. A parent note gets a fixed prompt and an empty replyUserId; the other kinds
     * build the prompt from the user's name. Any other model type makes no call, so the view model
     * keeps whatever edit data it already held.
     */
    private fun replyCommentEdit(viewModel: NodeCommentViewModel, model: Any?, position: Int) {
        when (model) {
            is ParentCommentNode -> {
                viewModel.saveEditData(
                    position = position,
                    defaultTips = "回复${model.data.user.name}",
                    resourceType = 1,
                    parentId = model.data.id,
                    replyUserId = model.data.user.id,
                    isChildRecommendReply = false
                )
            }
            is ParentNoteNode -> {
                viewModel.saveEditData(
                    position = position,
                    defaultTips = "写下你的留言",
                    resourceType = 2,
                    parentId = model.data.id,
                    replyUserId = ""
                )
            }
            is ChildCommentNode -> {
                viewModel.saveEditData(
                    position = position,
                    defaultTips = "回复${model.data.user.name}",
                    resourceType = 1,
                    parentId = model.data.parentCommentId ?: "0",
                    replyCommentId = model.data.id,
                    replyUserId = model.data.user.id,
                    isChildRecommendReply = false
                )
            }
            is ChildNoteNode -> {
                viewModel.saveEditData(
                    position = position,
                    defaultTips = "回复${model.data.user.name}",
                    resourceType = 2,
                    parentId = model.data.noteId,
                    replyCommentId = model.data.id,
                    replyUserId = model.data.user.id
                )
            }
        }
    }

    /**
     * Creates a new dialog on every call. The viewModel is assigned before show, so the dialog
     * works on the caller's view model; the args carry the keyboard flag, id and from values.
     */
    private fun showCommentEdit(viewModel: NodeCommentViewModel, showKeyboard: Boolean= true, id: String, from: String, fragmentManager: FragmentManager){
        InPutCommentDialogFragment<NodeCommentViewModel>().apply {
            this.viewModel = viewModel
            withArgs(InPutCommentDialogFragment.RecipeCommentInputFragmentArgs(showKeyboard, id, from))
            show(fragmentManager)
        }
    }

    /**
     * A null model returns before any edit data is saved or any dialog is shown. The edit data is
     * saved before the dialog is created, so it is already in the shared view model when the
     * dialog appears.
     */
    fun showReplyComment(viewModel: NodeCommentViewModel, model: Any?, position: Int, showKeyboard: Boolean= true, id: String, from: String, fragmentManager: FragmentManager){
        if(model==null) return
        //准备数据
        replyCommentEdit(viewModel, model, position)
        //弹出输入框
        showCommentEdit(viewModel,showKeyboard,id,from, fragmentManager)
    }

    /**
     * position is the adapter index of the tapped row. If that row is a ParentCommentNode, the new
     * child goes under it. Otherwise the row is treated as a child, and its parent is found with
     * findParentNode; that parent must be a ParentCommentNode or the cast throws.
     */
    fun addChildComment(adapter: RecipeAdapter, position: Int, newChildComment: BaseNode) {
        val parentAndChildNode = adapter.data[position] as BaseNode
        if (parentAndChildNode is ParentCommentNode) {
            //说明他有所有权
            if (parentAndChildNode.childNode!!.isEmpty()) {
                //从没有子评论，先使用默认的，并且算上默认的
                if (parentAndChildNode.defaultFooter()) {
                    // The row at position + 1 is the one right after the parent, and it is redrawn
                    // only when defaultFooter returns true; for a parent at 4, row 5 is redrawn.
                    adapter.notifyItemChanged(position + 1)
                }
                // The first child is added before expanding, so expandAndChild opens the parent
                // with the new child already in place.
                adapter.nodeAddData(parentAndChildNode, newChildComment)
                //展开
                adapter.expandAndChild(position)
            } else {
                //原本就有评论，直接添加就好
                parentAndChildNode.addFooterNewSize()
                // When the parent already has children, the footer count is bumped before the node
                // is added, and the row after the parent is not refreshed.
                adapter.nodeAddData(parentAndChildNode, newChildComment)
            }
        } else {
            //说明他没有所有权
            val parentAndChildFather =
                adapter.data[adapter.findParentNode(position)] as ParentCommentNode
            // When the tapped row is a child, the new comment is appended to its parent rather
            // than placed next to the tapped child, and the parent's footer count grows by one.
            parentAndChildFather.addFooterNewSize()
            adapter.nodeAddData(parentAndChildFather, newChildComment)
        }
    }

    /**
     * Mirrors addChildComment for notes, with two differences. Expansion is skipped when the
     * parent is already expanded, and for a parent that already has children the node is added
     * before the footer count is bumped. A row that is neither a ParentNoteNode nor a
     * ChildNoteNode is ignored.
     */
    fun addChildNoteComment(adapter: RecipeAdapter, position: Int, newChildComment: BaseNode) {
        val parentAndChildNode = adapter.data[position] as BaseNode
        if (parentAndChildNode is ParentNoteNode) {
            //说明他有所有权
            if (parentAndChildNode.childNode!!.isEmpty()) {
                //从没有子评论，先使用默认的，并且算上默认的
                if (parentAndChildNode.defaultFooter()) {
                    adapter.notifyItemChanged(position + 1)
                }
                adapter.nodeAddData(parentAndChildNode, newChildComment)
                if (!parentAndChildNode.isExpanded) {
                    adapter.expandAndChild(position)
                }
            } else {
                //原本就有评论，直接添加就好
                adapter.nodeAddData(parentAndChildNode, newChildComment)
                parentAndChildNode.addFooterNewSize()
            }
        } else if (parentAndChildNode is ChildNoteNode) {
            //说明他没有所有权
            val parentAndChildFather =
                adapter.data[adapter.findParentNode(position)] as ParentNoteNode
            // The parent found through findParentNode must be a ParentNoteNode, or the cast
            // throws.
            parentAndChildFather.addFooterNewSize()
            adapter.nodeAddData(parentAndChildFather, newChildComment)
        }
    }

    /**
     * With isParent true, only the row at position is removed, through removeAt. Otherwise the
     * child is removed from its parent node and the parent's footer count drops by one. The parent
     * must implement IParentNode, or the cast throws. When the parent has no children left, the
     * row after it is refreshed; removing the only child of a parent at 2 redraws row 3.
     */
    fun deleteComment(adapter: RecipeAdapter, isParent: Boolean, position: Int) {
        if (isParent) {
            adapter.removeAt(position)
        } else {
            //移除该用户评论
            val deleteItem = adapter.data[position] as BaseNode
            // The parent index is looked up before the removal, while position still points at the
            // child being deleted.
            val indexOfParentNode = adapter.findParentNode(position)
            val parentNode = adapter.data[indexOfParentNode] as BaseNode
            adapter.nodeRemoveData(parentNode, deleteItem)
            //将footer计数-1
            (parentNode as IParentNode).removeFooterSize()
            if (parentNode.childNode?.size == 0) {
                adapter.notifyItemChanged(indexOfParentNode + 1)
            }
        }
    }

    /**
     * Reads the user id from any of the four node types. Any other item, including null, still
     * opens the profile activity, with an empty id.
     */
    fun onClickUserIcon(item: Any?, context: Context) {
        val userId = when (item) {
            is ParentCommentNode -> item.data.user.id
            is ParentNoteNode -> item.data.user.id
            is ChildCommentNode -> item.data.user.id
            is ChildNoteNode -> item.data.user.id
            else -> ""
        }

        context.startActivity(
            ProfileActivity.createIntent(
                context,
                id = userId
            )
        )
    }
}
