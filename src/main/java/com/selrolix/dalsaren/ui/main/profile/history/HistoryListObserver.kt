/*
 * Hands each new paged recipe list to the fragment's history adapter, then posts a
 * ScrollToTopRunnable to the content view.
 */
package com.selrolix.dalsaren.ui.main.profile.history

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.selrolix.dalsaren.model.recipe.Recipe

class HistoryListObserver(val fragment: ViewHistoryFragment) : Observer<PagedList<Recipe?>?> {
    override fun onChanged(recipes: PagedList<Recipe?>?) {
        (fragment.recyclerView.adapter as RecipeHistoryAdapter).submitList(recipes)

        // The runnable is queued on the view's message queue, so it runs after onChanged returns,
        // not inside it.
        fragment.contentView.post(ScrollToTopRunnable(this))
    }
}
