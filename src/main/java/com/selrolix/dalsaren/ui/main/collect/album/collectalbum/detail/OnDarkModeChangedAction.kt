package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class OnDarkModeChangedAction(
    private val model: CollectAlbumViewModel,
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // Bumping darkMode makes every item differ from its previous copy, so each counts as
        // changed; inside the reducer, so a page that lands meanwhile is kept.
        model.updateState {
            CollectAlbumViewModel.CollectAlbumDetailState(it.feeds.map { f -> f.copy(darkMode = f.darkMode + 1) }, it.request, cursor = it.cursor)
        }
    }
}
