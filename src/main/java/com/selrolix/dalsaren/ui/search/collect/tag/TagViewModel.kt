/*
 * Loads collect category groups for the tag screen and keeps them in TagState; fire starts a load,
 * and onDarkModeChanged forces the existing groups to be drawn again.
 */
package com.selrolix.dalsaren.ui.search.collect.tag

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.io.repositories.SearchRepository
import kotlinx.coroutines.rx2.asFlow

class TagViewModel(initialState: TagState) : LcViewModel<TagState>(initialState) {

    companion object : MavericksViewModelFactory<TagViewModel, TagState> {
        override fun create(viewModelContext: ViewModelContext, state: TagState): TagViewModel {
            return TagViewModel(state)
        }
    }

    fun fire(clear: Boolean) = withState {
        // A call made while a load is pending is dropped, even if its clear flag differs.
        if (it.isLoading) {
            return@withState
        }
        // Each result is paired with a null cursor, so the state's cursor is null after every
        // load.
        val repository = SearchRepository.instance.getCollectCategories().map { category ->
            category to null
        }
        repository.asFlow().execute(threadPoolDispatcher()) {
            withResult(clear, it)
        }

    }


    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        setState {
            // Each group gets a new darkValue so the updated list differs from the current one
            copy(feeds = feeds.map { it.copy(darkValue = it.darkValue + 1) })
        }
    }

}
