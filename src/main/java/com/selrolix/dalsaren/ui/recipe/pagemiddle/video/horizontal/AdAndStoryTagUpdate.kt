/*
 * A reducer: invoking it on a HorizontalVideoState returns a copy with only adAndStoryTags
 * replaced by tags.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

class AdAndStoryTagUpdate(
    val tags: List<Any>
) : (HorizontalVideoState) -> HorizontalVideoState {
    override fun invoke(state: HorizontalVideoState): HorizontalVideoState {
        return state.copy(
            adAndStoryTags = tags
        )
    }
}
