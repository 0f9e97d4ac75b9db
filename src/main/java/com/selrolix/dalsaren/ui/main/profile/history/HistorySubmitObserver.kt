/*
 * Hands each paged recipe list it observes to the fragment's history adapter, and queues nothing
 * after the submit.
 */
package com.selrolix.dalsaren.ui.main.profile.history

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.selrolix.dalsaren.model.recipe.Recipe

class HistorySubmitObserver(private val fragment: ViewHistoryFragment) : Observer<PagedList<Recipe?>?> {
    override fun onChanged(recipes: PagedList<Recipe?>?) {
        (fragment.recyclerView.adapter as RecipeHistoryAdapter).submitList(recipes)
    }
}
