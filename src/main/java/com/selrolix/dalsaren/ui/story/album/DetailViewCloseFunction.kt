/*
 * Callback that closes the detail view through the fragment's detailUseCase.
 */
package com.selrolix.dalsaren.ui.story.album

class DetailViewCloseFunction(private val fragment: StoryVideoFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.detailUseCase.close()
    }
}
