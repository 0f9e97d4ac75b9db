package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class OpenMultiChoiceAction(
    private val recipeId:String?,
    private val model: CollectAlbumViewModel,
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // Without a recipe id all feeds start unchecked; otherwise only that recipe is checked and
        // the count is set to 1, even if no feed matches.
        val changeCheckState = if(recipeId == null) state.feeds.map { it.copy(isChecked = false, isMultiCheckMode = true) }
        else {
            model.checkedCount.postValue(1)
            state.feeds.map { it.copy(isChecked = it.id == recipeId, isMultiCheckMode = true) }
        }
        model.updateState {
            CollectAlbumViewModel.CollectAlbumDetailState(changeCheckState, it.request, it.cursor)
        }
    }
}
