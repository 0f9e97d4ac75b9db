/*
 * Loads the selectable albums through the repository into CollectAlbumSelectState and keeps the Rx
 * subscription, so a new fire() or disposeRequest() cancels the previous load. A non-null result
 * is also saved as a count to RecipeRegistry on the IO dispatcher. onDarkModeChanged copies every
 * item with darkValue plus one so the diff callback treats each row as changed.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.core.ioDispatcher
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import io.reactivex.disposables.Disposable

class CollectAlbumSelectViewModel(
    state: CollectAlbumSelectState
) : LanfanViewModel<CollectAlbumSelectState>(state) {

    private var disposable: Disposable? = null
    private val repository = CollectAlbumRepository.getInstance()

    fun onDarkModeChanged() {
        withState { state ->
            val feeds = state.feeds.map { model ->
                model.copy(
                    darkValue = model.darkValue + 1
                )
            }
            setState {
                copy(
                    feeds = feeds
                )
            }
        }
    }

    fun disposeRequest() {
        disposable?.dispose()
    }

    fun fire() {
        // Cancels any earlier subscription first so only the newest response writes the state.
        disposeRequest()
        withState { state ->
            disposable = repository.getSelectableAlbums().execute { request ->
                val result = request()
                // When request() yields null, the current feeds stay in place instead of being
                // cleared.
                val feeds = result ?: this.feeds
                if (result != null) {
                    launch(ioDispatcher()){
                        RecipeRegistry.setCollectAlbumCount(feeds.size)
                    }
                }
                updateRequestState(request, false)
                copy(feeds = feeds, request = request)
            }
        }
    }

    companion object : MvRxViewModelFactory<CollectAlbumSelectViewModel, CollectAlbumSelectState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumSelectState
        ): CollectAlbumSelectViewModel {
            return CollectAlbumSelectViewModel(state)
        }
    }

}
