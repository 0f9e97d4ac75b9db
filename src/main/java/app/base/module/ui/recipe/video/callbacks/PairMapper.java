/*
 * Zero-argument function that builds a new VideoFragment from the activity's arguments on each
 * call.
 */
package app.base.module.ui.recipe.video.callbacks;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PairMapper extends Lambda<VideoFragment> implements Function0<VideoFragment> {
    public final RecipeVideoActivity activity;

    @Override
    public final VideoFragment invoke() {
        // Arguments are read when the function is called, not when it is built, so values current
        // at that moment are used.
        return VideoFragment.Companion.newInstance(RecipeVideoActivity.getArgs(this.activity));
    }

    public PairMapper(RecipeVideoActivity recipeVideoActivity) {
        // The 0 passed to Lambda is the arity, matching Function0.
        super(0);
        this.activity = recipeVideoActivity;
    }
}
