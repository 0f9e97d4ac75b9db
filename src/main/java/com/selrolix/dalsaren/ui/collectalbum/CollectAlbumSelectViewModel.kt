/*
 * Loads albums for the selection screen from the repository and writes the result and its Async
 * status into the state. Each call to fire first disposes the previous subscription, so only the
 * latest request keeps updating state.
 */
package com.selrolix.dalsaren.ui.collectalbum

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import io.reactivex.disposables.Disposable

class CollectAlbumSelectViewModel (
    initialState: CollectAlbumSelectState
) : LanfanViewModel<CollectAlbumSelectState>(initialState) {

    private val repository = CollectAlbumRepository.instance()

    /**
     * Subscription of the latest fetch, kept so that disposeSubscription and the next fire can
     * cancel it.
     */
    private var disposable: Disposable? = null

    fun disposeSubscription() {
        disposable?.dispose()
    }

    fun fire(){
        disposeSubscription()
        withState{
            // cursor and isRefresh keep their current values
            disposable = repository.fetchCollectAlbums()
                .execute {async ->
                    copy(
                        feeds = async.invoke() ?: emptyList(),
                        request = async
                    )
                }
        }
    }

    /**
     * MvRx calls create with the initial state to build the view model.
     */
    companion object : MvRxViewModelFactory<CollectAlbumSelectViewModel, CollectAlbumSelectState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumSelectState
        ): CollectAlbumSelectViewModel {
            return CollectAlbumSelectViewModel(state)
        }

    }

}
