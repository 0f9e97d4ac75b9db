/*
 * Reacts to a collect-state update by showing a snackbar in the fragment's container and copying
 * the collected flag into the detail view use case.
 */
package com.selrolix.dalsaren.ui.story.album

class CollectStateFunction(private val fragment: StoryVideoFragment) : Function1<CollectStateBean?, Unit> {
    override fun invoke(collectState: CollectStateBean?) {
        // Null updates are ignored, so no snackbar is shown.
        collectState ?: return
        fragment.snackBarUseCase.value.toSnackBar(
            collectState.isCollected,
            fragment.binding.container,
            collectState.recipeId,
            collectState.count,
            collectState.total
        )

        fragment.detailUseCase.setCollected(collectState.isCollected)
    }


}
