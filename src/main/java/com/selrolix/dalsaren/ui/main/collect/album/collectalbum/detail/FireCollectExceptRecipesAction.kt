package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import com.airbnb.mvrx.Loading
import kotlinx.coroutines.rx2.asFlow
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem
import io.reactivex.schedulers.Schedulers

internal class FireCollectExceptRecipesAction(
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
            .getPagedCollectsNotInAlbum(id, if (isLoadMore) state.cursor else "")
            .subscribeOn(Schedulers.io())
            .map { l ->
                val first = l.first
                val second = l.second
                // Items arrive unchecked and already in multi-choice so they can be picked.
                first.map {
                    CollectItem.fromApiRecipe(it)
                        .copy(isChecked = false, isMultiCheckMode = true)
                } to second
            }
            .asFlow()
        run {
            model.executeFlow(flow, getSerialDispatcher()) {
                // While loading or on failure it() is null: load-more keeps the current feeds and
                // cursor, a fresh load clears them.
                CollectAlbumViewModel.CollectAlbumDetailState(
                    feeds = if (isLoadMore) {
                        this.feeds + (it()?.first ?: emptyList())
                    } else {
                        it()?.first ?: emptyList()
                    },
                    request = it,
                    cursor = if (isLoadMore && it() == null) this.cursor else it()?.second ?: ""
                )
            }
        }
    }
}
