/*
 * Each time the observed string changes, asks the activity's recipe info loader to load that
 * string, with the activity as context.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class AssociatedRecipeUpdater<T> implements androidx.lifecycle.Observer<String> {
    public final DraroDorActivity activity;

    @Override
    public final void onChanged(String str) {
        // The RecipeInfoHandler keeps this updater, which is how the loaded result reaches the
        // same activity.
        DraroDorActivity.getRecipeInfoLoader(this.activity).load(str, this.activity, new RecipeInfoHandler(this));
    }

    public AssociatedRecipeUpdater(DraroDorActivity draroDorActivity) {
        this.activity = draroDorActivity;
    }
}
