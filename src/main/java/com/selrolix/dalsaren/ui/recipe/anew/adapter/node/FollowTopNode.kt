package com.selrolix.dalsaren.ui.recipe.anew.adapter.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.ui.main.noteplaza.follow.data.FollowTopItemModel

/**
 * 关注作者模块头部node item
 */
class FollowTopNode(val data:MutableList<FollowTopItemModel>,val isFollow:Boolean,override val childNode: MutableList<BaseNode>? = null) : BaseExpandNode()
