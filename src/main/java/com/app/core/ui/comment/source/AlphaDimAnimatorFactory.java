/*
 * Click listener that makes the comment input visible by setting the input state on the fragment's
 * view model each time the view is tapped.
 */
package com.app.core.ui.comment.source;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class AlphaDimAnimatorFactory implements View.OnClickListener {
    /**
     * The fragment whose view model is reached on each click.
     */
    public final RecipeCommentFragment this$0;

    @Override
    public final void onClick(View it) {
        RecipeCommentFragment.getViewModel(this$0).getInputState().setVisible(true);
    }

    public AlphaDimAnimatorFactory(RecipeCommentFragment fragment) {
        this$0 = fragment;
    }
}
