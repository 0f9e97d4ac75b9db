/*
 * Keeps a paged list of RankModel rows and the cursor for the next page, and folds each request
 * result into that list.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class RankState(
    val request: Async<Pair<List<RankModel>, String?>> = Uninitialized,
    val ident: String = "",
    val list: List<RankModel> = listOf(),
    val cursor: String? = null,
    val clear: Boolean = true,
) : LcState() {

    /**
     * The initial state comes from the fragment args and takes only ident from them.
     */
    constructor(arg: RankFragmentArgs) : this(ident = arg.ident)

    fun updateRequest(request: Async<Pair<List<RankModel>, String?>>, clear: Boolean): RankState {
        // When the request carries no value, the current cursor is kept, so loading or failure
        // does not lose the paging position.
        val result = (request() ?: Pair(listOf(), cursor))
        var list = result.first
        val cursor = result.second

        // On Success, clear true replaces the rows and clear false appends the new page after
        // them. For example, 10 rows plus a page of 10 gives 20.
        if (request is Success) {
            if (!clear) {
                list = this.list + list
            }
        } else {
            // Any state other than Success keeps the current rows.
            list = this.list
        }

        return copy(request = request, list = list, cursor = cursor, clear = clear)
    }
}
