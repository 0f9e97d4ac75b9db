/*
 * Supplies VideoDetailArgs for the fragment, setting only its video controller and passing null
 * for the other values.
 */
package app.base.feature.recipe.video.detail.lambdas.callbacks;

import app.base.feature.recipe.video.VideoDetailArgs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

public final class RecipeVideoViewModelFactory extends Lambda<VideoDetailArgs> implements Function0<VideoDetailArgs> {
    public final RecipeVideoDetailFragment this$0;

    @Override
    public final VideoDetailArgs invoke() {
        // Each call builds new args and reads the fragment's controller at the moment of the call,
        // not when this object is constructed.
        return new VideoDetailArgs(null, RecipeVideoDetailFragment.getVideoController(this.this$0), null, 5, null);
    }

    public RecipeVideoViewModelFactory(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        super(0);
        this.this$0 = recipeVideoDetailFragment;
    }
}
