package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.selrolix.dalsaren.model.recipe.Recipe
import com.draberia.dalsaren.common.core.LcState

data class DiscoveryState(
    val recipeId: String = "",
    val type: Int = -1,
    val list: List<Recipe> = listOf(),
    val cursor: String? = null,
    val recipeRequest: Async<Pair<List<Recipe>, String?>> = Uninitialized
) : LcState() {
    /**
     * Starts from the fragment arguments; list, cursor and request keep their empty defaults.
     */
    constructor(args: DiscoveryFragmentArgs) : this(
        recipeId = args.recipeId,
        type = args.type
    )

    val isLoading: Boolean
        get() = recipeRequest is Loading

    /**
     * An empty cursor counts as the last page, the same as null.
     */
    fun hasNextPage(): Boolean = !cursor.isNullOrEmpty()

    // Appends the loaded page to the current list unless clean is set
    fun generateRecommendState(
        clean: Boolean,
        request: Async<Pair<List<Recipe>, String?>>,
        recipeId: String = this.recipeId,
    ): DiscoveryState {
        // request() is null unless the load succeeded, so a pending or failed load adds no items
        // and keeps cursor; with clean set it also empties the list.
        val data = request()?.first ?: listOf()
        val nextCursor = request().let { if (it != null) it.second else cursor }
        return this.copy(
            recipeId = recipeId,
            list = if (!clean) list + data else data,
            cursor = nextCursor,
            recipeRequest = request
        )
    }

    // Appends the loaded page to the current list unless clean is set
    fun generateHotState(
        clean: Boolean,
        request: Async<Pair<List<Recipe>, String?>>,
        recipeId: String = this.recipeId,
    ): DiscoveryState {
        val data = request()?.first ?: listOf()
        val nextCursor = request().let { if (it != null) it.second else cursor }
        return this.copy(
            recipeId = recipeId,
            list = if (!clean) list + data else data,
            cursor = nextCursor,
            recipeRequest = request
        )
    }

    fun generateHistoryState(req: Async<Pair<List<Recipe>, String?>>): DiscoveryState {
        // Only the list is taken; cursor is forced to null, so history never reports a next page.
        val (data) = req() ?: (listOf<Recipe>() to null)
        return copy(
            list = data,
            cursor = null,
            recipeRequest = req
        )
    }
}
