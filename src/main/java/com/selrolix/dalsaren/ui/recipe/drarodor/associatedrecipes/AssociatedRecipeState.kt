/*
 * Immutable search state: the recipes gathered so far, the next-page cursor, the key that produced
 * them and the latest request status.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.model.recipe.Recipe

/**
 * Description:关联菜谱局部页面的页面状态数据
 */
data class AssociatedRecipeState(
    val searchResultList: List<Recipe> = listOf(),
    val searchCursor: String = "",
    val searchKey: String = "",
    val searchRequest: Async<Pair<List<Recipe>, String>> = Uninitialized
) : LcState() {

    /**
     * An empty cursor, including the initial one, means no further page.
     */
    fun hasMore() = searchCursor.isNotEmpty()
}
