package com.selrolix.dalsaren.ui.recipe.category

import com.draberia.dalsaren.common.core.LcState
import unnamed.AsyncLoading
import unnamed.AsyncRequest
import unnamed.AsyncUninitialized
import unnamed.CategoryItem

data class AllSubCategoryState(
    val request: AsyncRequest<List<CategoryItem>> = AsyncUninitialized,
    val list: List<CategoryItem> = emptyList()
) : LcState() {
    fun withRequest(request: AsyncRequest<List<CategoryItem>>): AllSubCategoryState {
        // While a reload is loading and items are already shown, the state stays as it was, so the
        // old list stays on screen.
        return if (request is AsyncLoading && list.isNotEmpty()) {
            copy()
        } else {
            // Otherwise the list becomes the request's value, or empty when request() yields null.
            copy(request = request, list = request() ?: emptyList())
        }
    }
}
