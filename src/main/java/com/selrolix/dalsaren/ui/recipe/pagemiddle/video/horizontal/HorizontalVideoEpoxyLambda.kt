/*
 * Builds one HorizontalVideoView_ Epoxy model per feed entry of a HorizontalVideoState, so the
 * class can be passed wherever an (EpoxyController, HorizontalVideoState) -> Unit builder is
 * expected. invoke only forwards to buildModels, which first asks the fragment whether this pass
 * should build anything. Each model gets its own handler objects made from the feed item, this
 * lambda and the controller. Click callbacks are wrapped through the fragment's throttleScope,
 * while the others are attached directly.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.common.AOSPUtils.throttledClick

class HorizontalVideoEpoxyLambda(
    val fragment: HorizontalVideoFragment,
) : (EpoxyController, HorizontalVideoState) -> Unit {
    fun buildModels(
        controller: EpoxyController,
        models: HorizontalVideoState,
    ) {
        // When the fragment declines for this feeds and request pair, no model is added to the
        // controller in this pass.
        if (!fragment.shouldBuildModels(controller, models.feeds, models.request)) return
        models.feeds.forEach { model ->
            HorizontalVideoView_()
                .id("id" + model.recipeId)
                .model(model)
                .activityViewModel(fragment.layoutManager)
                .onClickAd(fragment.throttleScope.throttledClick(block = AdClickHandler(model, this,
                            controller,)))
                .onTextPair(TextPairHandler(model, this, controller,))
                .onProgressCallback(ProgressHandler(model, this, controller,))
                .onFullscreenChanged(FullscreenHandler(model, this, controller,))
                .onClickStep(fragment.throttleScope.throttledClick(
                        block = StepClickHandler(model, this, controller,)))
                .onSelectedChanged(PostScaleGestureHandler)
                .onPlayingChanged(PlayingHandler(model, this, controller,))
                .onActionCallback(ActionHandler(model, this, controller,))
                .onVoidCallback(VoidHandler(model, this, controller,))
                .onClickWrite(fragment.throttleScope.throttledClick(
                        block = WriteClickHandler(model, this, controller,)))
                .onClickNotes(fragment.throttleScope.throttledClick(
                        block = NotesClickHandler(model, this, controller,)))
                .onClickComments(fragment.throttleScope.throttledClick(
                        block = CommentsClickHandler(model, this, controller,)))
                .addTo(controller)
        }
    }

    override fun invoke(
        controller: EpoxyController,
        state: HorizontalVideoState,
    ) {
        buildModels(controller, state)
    }
}
