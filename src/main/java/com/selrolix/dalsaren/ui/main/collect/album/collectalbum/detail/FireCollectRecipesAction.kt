package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import com.airbnb.mvrx.Loading
import kotlinx.coroutines.rx2.asFlow
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem

internal class FireCollectRecipesAction(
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
            .getPagedCollectsInAlbum(id, if (isLoadMore) state.cursor else "")
            .map { l ->
                val first = l.first
                val second = l.second
                first.map {
                    // New items follow the current mode, so a page loaded during multi-choice
                    // shows selectable items.
                    CollectItem.fromApiRecipe(it)
                        .copy(isMultiCheckMode = model.isInMultiChoice())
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
