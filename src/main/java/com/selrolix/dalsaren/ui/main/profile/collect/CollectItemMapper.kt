/*
 * Converts a page of ApiRecipe results into CollectItem rows for RxJava map, passing the paired
 * String through unchanged beside the new list.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import io.reactivex.functions.Function

object CollectItemMapper : Function<Pair<List<ApiRecipe>, String>, Pair<List<CollectItem>, String>> {
    override fun apply(t: Pair<List<ApiRecipe>, String>): Pair<List<CollectItem>, String> {
        return t.first.map { CollectItem.fromRecipe(it) }
            .let {
                Pair(it, t.second)
            }
    }
}
