/*
 * Reacts to a video model update for the fragment's current recipe: it stores the model as current
 * and stops playback. When the model asks for a restart, it also shows the cover, releases the
 * player and reads a stored per-recipe value from the activity view model, dispatching a
 * PushRecordStore event when that value is positive.
 */
package app.base.module.ui.recipe.video.callbacks;

import androidx.lifecycle.Observer;

import app.base.module.events.RecordDispatcher;
import app.base.module.ui.recipe.video.PushRecordStore;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

import kotlin.jvm.internal.Intrinsics;

public final class AutoPlayScrollListener<T> implements Observer<RecipeVideoModel> {
    public final ChildVideoFragment fragment;

    public AutoPlayScrollListener(ChildVideoFragment childVideoFragment) {
        this.fragment = childVideoFragment;
    }

    @Override
    public final void onChanged(RecipeVideoModel recipeVideoModel) {
        if (ChildVideoFragment.callIsCurrentRecipe(this.fragment, recipeVideoModel.getRecipeId())) {
            ChildVideoFragment childVideoFragment = this.fragment;
            Intrinsics.checkExpressionValueIsNotNull(recipeVideoModel, "it");
            // The current model must be set before the dispatch below, because the dispatch reads
            // the recipe id back from it.
            ChildVideoFragment.setCurrentModel(childVideoFragment, recipeVideoModel);
            // Playback is stopped on every matching update, whether or not a restart follows.
            ChildVideoFragment.getExoView(this.fragment).stop();
            if (recipeVideoModel.getShouldRestart()) {
                // 0 is View.VISIBLE, so the cover shows while the player is released.
                ChildVideoFragment.getCoverView(this.fragment).setVisibility(0);
                ChildVideoFragment.getExoView(this.fragment).release();
                // The lookup key is the recipe id of the fragment's recipe video model. A missing
                // entry counts as 0, so a recipe with no record dispatches nothing.
                Long value = ChildVideoFragment.callGetActivityViewModel(this.fragment).getRecordsByRecipeId().get(ChildVideoFragment.callGetRecipeVideoModel(this.fragment).getRecipeId());
                long longValue;
                if (value != null) {
                    longValue = value;
                } else {
                    longValue = 0L;
                }
                // Only a positive stored value for the recipe is dispatched
                if (longValue > 0L) {
                    // The value is sent as its decimal string, so 1200 becomes "1200". The current
                    // recipe id and the fragment's reminder-slide value go with it.
                    RecordDispatcher.get().dispatch(new PushRecordStore(String.valueOf(longValue), ChildVideoFragment.getCurrentModel(this.fragment).getRecipeId(), ChildVideoFragment.getReminderSlideRight(this.fragment)));
                }
            }
        }
    }
}
