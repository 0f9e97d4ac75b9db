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
     * Each provider's item type must match a number returned by getItemType. Only the footer
     * providers receive the view model.
     */
    init {
        addNodeProvider(ParentCommentProvider())
        addNodeProvider(ParentNoteProvider())
        addNodeProvider(ChildCommentProvider())
        addNodeProvider(ChildNoteProvider())
        addNodeProvider(FooterCommentProvider(viewModel))
        addNodeProvider(FooterNoteProvider(viewModel))
        addNodeProvider(FollowNoteTitleProvider())
        addNodeProvider(FollowNoteTopProvider())
    }

    /**
     * Parent numbers must equal each node's nodeItem (548, 88). Any other node type maps to -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is ParentCommentNode -> 548
            is ParentNoteNode -> 88
            is FooterCommentNode -> 38
            is ChildCommentNode -> 388
            is ChildNoteNode -> 389
            is FooterNoteNode -> 37
            is FollowTopNode -> 782
            is FollowTitleNode -> 783
            else -> -1
        }
    }
}
