package com.selrolix.dalsaren.ui.recipe.anew.event

/**
 * 对评论列表进行更新，增删改都用这个东西
 * @param delete 替换或合并的时候，标注这个东西为true，从数据端把其本身移除
 */
data class OnNoteCommentsChangeEvent(
    val noteId:String,
    val list: List<Pair<String, String>>? = null,
    val delete: Boolean? = null,
)
