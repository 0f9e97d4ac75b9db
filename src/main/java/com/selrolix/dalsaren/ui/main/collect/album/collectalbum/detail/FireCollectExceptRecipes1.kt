package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import com.airbnb.mvrx.Loading
import kotlinx.coroutines.rx2.asFlow
import unnamed.AppDispatchers
import unnamed.CollectItem
import unnamed.RxSchedulers

internal class FireCollectExceptRecipes1(
    private val model: CollectAlbumViewModel,
    private val id: String,
    private val isLoadMore: Boolean
) : (CollectAlbumViewModel.CollectAlbumDetailState) -> Unit {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // A call made while a request is loading does nothing, so the same page is not fetched
        // twice.
        if (state.request is Loading) {
            return
        }

        val flow = model
            .repository
            .getExceptRecipes(id, if (isLoadMore) state.cursor else "")
            .subscribeOn(RxSchedulers.workScheduler())
            .map { l ->
                val first = l.first
                val second = l.second
                // Items arrive unchecked and already in multi-choice so they can be picked.
                first.map {
                    CollectItem.fromRecipe(it)
                        .copy(checked = false, multiChoice = true)
                } to second
            }
            .asFlow()
        with(model) {
            flow.execute(AppDispatchers.requestDispatcher) {
                // While loading or on failure it() is null: load-more keeps the current feeds, a
                // fresh load clears them, and the cursor becomes empty.
                CollectAlbumViewModel.CollectAlbumDetailState(
                    feeds = if (isLoadMore) {
                        this.feeds + (it()?.first ?: emptyList())
                    } else {
                        it()?.first ?: emptyList()
                    },
                    request = it,
                    cursor = it()?.second ?: ""
                )
            }
        }
    }
}
