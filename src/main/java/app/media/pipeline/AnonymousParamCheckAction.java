/*
 * Reacts to the result of a save or unsave request for a recipe. On success it updates the view
 * model's collect state, runs its collected or uncollected hook, tracks saves and posts a collect
 * event. On failure it does nothing.
 */
package app.media.pipeline;

public final class AnonymousParamCheckAction<T>
        implements io.reactivex.functions.Consumer<Boolean> {
    @Override
    public final void accept(Boolean success) {
        if (success) {
            RecipeDetailViewModel.CollectState value = (RecipeDetailViewModel.CollectState) outer.collectState()
                    .getValue();
            // Carries over the current dislike flag so only the saved flag changes. With no state
            // yet, it defaults to false.
            boolean dislike = value != null ? value.isDisliked() : false;
            outer.collectState().update(new RecipeDetailViewModel.CollectState(isSaved, dislike));
            if (isSaved) {
                RecipeDetailViewModel.onCollected(outer);
                // The screen label passed to tracking depends on isVideo.
                com.lannolix.app.util.RecipeTracker.INSTANCE.trackRecipeCollect(recipeId, sourceTag, isVideo ? "video_container" : "recipe_detail");
            } else {
                RecipeDetailViewModel.onUncollected(outer);
            }
            // Posted after either branch, so listeners hear of unsaves as well as saves.
            com.lannolix.app.bus.AppBus.get().post(new com.lannolix.app.ui.events.collect.CollectEvent(RecipeDetailViewModel.getCollectType(outer), outer.getId(), -1, isSaved));
        }
    }

    public final RecipeDetailViewModel outer;
    public final boolean isSaved;
    public final String recipeId;
    public final String sourceTag;
    public final boolean isVideo;

    public AnonymousParamCheckAction(RecipeDetailViewModel outer, boolean isSaved, String recipeId, String sourceTag, boolean isVideo) {
        this.outer = outer;
        this.isSaved = isSaved;
        this.recipeId = recipeId;
        this.sourceTag = sourceTag;
        this.isVideo = isVideo;
    }
}
