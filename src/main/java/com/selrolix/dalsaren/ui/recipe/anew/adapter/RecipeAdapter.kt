/*
 * Shows recipe comments and notes in one node-based list. Every node class is mapped to an
 * item-type constant, and each constant is drawn by one of the providers registered at
 * construction. Only the two footer providers receive the NodeCommentViewModel. LoadMoreModule
 * adds the library's load-more support.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule
import com.draberia.dalsaren.common.ktx.adapter.BaseNodeFixAdapter
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTitleNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTopNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.ChildCommentProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.ChildNoteProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.FollowNoteTitleProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.FollowNoteTopProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.FooterCommentProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.FooterNoteProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.ParentCommentProvider
import com.selrolix.dalsaren.ui.recipe.anew.adapter.provider.ParentNoteProvider
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel

@Keep
class RecipeAdapter(viewModel: NodeCommentViewModel) :
    BaseNodeFixAdapter(), LoadMoreModule {

    /**
     * Registration happens once, before any data is bound, so every type that getItemType returns
     * already has its provider.
     */
    init {
        addNodeProvider(ParentCommentProvider())
        addNodeProvider(ParentNoteProvider())
        addNodeProvider(ChildCommentProvider())
        addNodeProvider(ChildNoteProvider())
        // Only the footer rows get the view model, so the footers are the only rows that can reach
        // it.
        addNodeProvider(FooterCommentProvider(viewModel))
        addNodeProvider(FooterNoteProvider(viewModel))
        addNodeProvider(FollowNoteTitleProvider())
        addNodeProvider(FollowNoteTopProvider())
    }

    /**
     * The type is chosen by the runtime class of the node at position. The constants must agree
     * with each node's nodeItem; for example, ParentNoteNode yields PARENT_NOTE_TYPE both here and
     * from its own nodeItem. Any class not listed yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is ParentCommentNode -> IRecipeItemType.PARENT_COMMENT_TYPE
            is ParentNoteNode -> IRecipeItemType.PARENT_NOTE_TYPE
            is FooterCommentNode -> IRecipeItemType.FOOTER_COMMENT_TYPE
            is ChildCommentNode -> IRecipeItemType.CHILD_COMMENT_TYPE
            is ChildNoteNode -> IRecipeItemType.CHILD_NOTE_TYPE
            is FooterNoteNode -> IRecipeItemType.FOOTER_NOTE_TYPE
            is FollowTopNode -> IRecipeItemType.FOLLOW_NOTE_TOP
            is FollowTitleNode -> IRecipeItemType.FOLLOW_NOTE_TITLE
            else -> -1
        }
    }
}
