package com.selrolix.dalsaren.ui.recipe.anew.adapter.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 关注作者模块title
 */
class FollowTitleNode(override val childNode: MutableList<BaseNode>? = null) : BaseExpandNode()
