/*
 * On a load-next event that asks to load, shows loading in the detail view, marks the view model
 * as loading the next page and enables next.
 */
package com.selrolix.dalsaren.ui.story.album

class LoadNextFunction(private val fragment: StoryVideoFragment) : Function1<LoadNextEvent, Unit> {
    override fun invoke(l: LoadNextEvent) {
        // Events with shouldLoad set to false change nothing.
        if (l.shouldLoad) {
            fragment.detailUseCase.showLoading()
            fragment.viewModel.isLoadingNext = true
            fragment.detailUseCase.setNextEnabled(true)
        }
    }
}
