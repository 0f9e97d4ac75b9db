package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor

/**
 * 笔记列表 item 数据模型
 */
data class NoteListItem(
    val apiRecipe: ApiRecipe,
    val noteList: List<DraroDor>
) : RecipeAdapterItem()
