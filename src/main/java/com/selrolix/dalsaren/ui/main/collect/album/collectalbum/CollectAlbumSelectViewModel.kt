/*
 * Holds a list of album models in Mavericks state and keeps it in step with the repository and
 * with bus events. fire() replaces any running load with a subscription to the repository's album
 * stream on a serial dispatcher, and each emission rewrites feeds and request. onAlbumBus either
 * edits feeds in place or calls fire() to reload, and onDarkModeChanged rewrites every item.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ktx.launch
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.model.bus.CollectAlbumBus
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx2.asFlow

class CollectAlbumSelectViewModel(initialState: CollectAlbumSelectState) :
    LcViewModel<CollectAlbumSelectState>(initialState) {

    companion object : MavericksViewModelFactory<CollectAlbumSelectViewModel, CollectAlbumSelectState> {
        override fun create(viewModelContext: ViewModelContext, state: CollectAlbumSelectState): CollectAlbumSelectViewModel {
            return CollectAlbumSelectViewModel(state)
        }

    }
    /**
     * Holds the current load so that fire() and cancelFire() can stop it before another one
     * starts.
     */
    private var fireJob: Job? = null
    private val repository = CollectAlbumRepository.getRepository()

    /**
     * An Add that carries a model prepends it without reloading, while an Add without one and an
     * Update reload through fire(). A Remove drops feeds whose id is in bus.ids, and null or other
     * events change nothing.
     */
    fun onAlbumBus(bus: CollectAlbumBus?) {
        when (bus) {
            is CollectAlbumBus.Add -> {
                bus.model?.let {
                    withState { state ->
                        val oldList = ArrayList(state.feeds)
                        oldList.add(0, it)
                        setState {
                            this.copy(
                                feeds = oldList,
                            )
                        }
                    }
                } ?: run {
                    fire()
                }
            }

            is CollectAlbumBus.Update -> {
                fire()
            }

            is CollectAlbumBus.Remove -> {
                withState { state ->
                    val newList = state.feeds.filter { !bus.ids.any { id -> id == it.id } }
                    setState { this.copy(feeds = newList) }
                }
            }

            else -> {}
        }
    }

    fun onDarkModeChanged() {
        // Raising darkValue makes every copied item differ from its previous value, so the new
        // list never equals the old one; inside the reducer, so a page that lands meanwhile is kept.
        setState { this.copy(feeds = feeds.map { model -> model.copy(darkValue = model.darkValue + 1) }) }
    }

    fun fire(){
        // Cancelling first keeps an older subscription from writing feeds after the new one
        // starts.
        cancelFire()
        withState { _ ->
            fireJob = repository.getAllAlbumsObservable().asFlow().execute(
                getSerialDispatcher(),
                CollectAlbumSelectState::request
            ) { result ->
                 var dataList: List<CollectAlbumModel> = result() ?: emptyList()
                 // Only a loaded list is counted, so loading or a failure keeps the stored album
                 // count.
                 if (result() != null) launch { RecipeRegistry.collectDirCount = dataList.size }
                postLoadingState(result, false)
                copy(feeds = dataList, request = result)
            }
        }
    }


    fun cancelFire(){
        fireJob?.cancel()
    }

}
