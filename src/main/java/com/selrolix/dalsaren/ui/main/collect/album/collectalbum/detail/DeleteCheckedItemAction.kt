package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class DeleteCheckedItemAction(
    private val model: CollectAlbumViewModel,
    private val ifEmptyAfterDelete:(() -> Unit)?
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    /**
     * Drops checked feeds, ends multi-choice on the rest and resets the count to 0.
     */
    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        val copy = ArrayList(state.feeds)
        val iterator = copy.iterator()
        while(iterator.hasNext()){
            val next = iterator.next()
            if(next.isChecked){
                iterator.remove()
            }
        }
        val map = copy.map { it.copy(isMultiCheckMode = false) }
        // The callback fires only when no feed remains and the cursor is empty.
        if(map.isEmpty() && state.cursor.isEmpty()){
            ifEmptyAfterDelete?.invoke()
        }
        model.checkedCount.postValue(0)
        model.updateState { CollectAlbumViewModel.CollectAlbumDetailState(map, it.request, cursor = it.cursor) }
    }
}
