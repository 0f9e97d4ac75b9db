package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class ChangeCheckStateAction(
    private val model: CollectAlbumViewModel,
    private val id: String,
    private val checked:Boolean
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // Only the matching id changes; the posted count is recounted over all feeds, not adjusted
        // by one.
        val copy = state.feeds.map { if(id == it.id) it.copy(isChecked = checked) else it.copy() }
        model.checkedCount.postValue(copy.filter { it.isChecked }.size)
        model.updateState { CollectAlbumViewModel.CollectAlbumDetailState(copy, it.request, cursor = it.cursor) }
    }
}
