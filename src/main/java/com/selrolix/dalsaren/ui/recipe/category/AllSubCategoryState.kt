/*
 * Keeps the category request and the list currently shown for the view model.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class AllSubCategoryState(
    val request: Async<List<AllCategoryModel>> = Uninitialized,
    val list: List<AllCategoryModel> = emptyList()
) : LcState() {
    /**
     * While reloading with items on screen, the state is left unchanged so the old list stays.
     * Otherwise the list becomes the request's value, or empty if it has none.
     */
    fun withRequest(request: Async<List<AllCategoryModel>>): AllSubCategoryState {
        return if (request is Loading && list.isNotEmpty()) {
            copy()
        } else {
            copy(request = request, list = request() ?: emptyList())
        }
    }
}
