package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class UpdateCollectAction(
    private val model: CollectAlbumViewModel,
    private val id:String,
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        state.feeds.apply {
            // Only the first feed with this id is removed; an unknown id leaves the state
            // untouched.
            val indexOfFirst = this.indexOfFirst { it.id == id }
            if(indexOfFirst == -1){
                return
            }

            val copy = ArrayList(this)
            copy.removeAt(indexOfFirst)

            model.updateState {
                CollectAlbumViewModel.CollectAlbumDetailState(copy, it.request, cursor = it.cursor)
            }
        }
    }
}
