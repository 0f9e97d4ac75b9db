/*
 * Observes a Boolean value and deactivates the fragment's video controller whenever that value
 * becomes false.
 */
package app.base.feature.recipe.video.detail.lambdas.callbacks;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

public final class BooleanStateObserver<T> implements Observer<Boolean> {
    public final RecipeVideoDetailFragment this$0;

    public BooleanStateObserver(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        this.this$0 = recipeVideoDetailFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        // areEqual does not treat null as equal to false, so a null value leaves the controller
        // untouched, just as true does.
        if (Intrinsics.areEqual(bool, false)) {
            RecipeVideoDetailFragment.getVideoController(this$0).onDeactivated();
        }
    }
}
