/*
 * Click listener that, on any tap, asks the fragment's view model to show the guide.
 */
package app.dalsaren.ui.recipe.detail.comment.item;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    public final RecipeDetailFragment this$0;

    public GuideClickListener(RecipeDetailFragment recipeDetailFragment) {
        this.this$0 = recipeDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // This listener only ever sets the flag to true.
        this.this$0.getViewModel().setGuideVisible(true);
    }
}
