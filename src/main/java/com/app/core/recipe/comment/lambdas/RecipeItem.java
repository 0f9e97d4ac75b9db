/*
 * Handles button clicks on the comment dialog by driving the RecipeCommentFragment's view model.
 * Index 1 sends the typed text and then refreshes. Index 2 only refreshes. Index 0 clears loading,
 * keeps the text and marks the comment target true after 200 ms. The dialog is dismissed whatever
 * the index.
 */
package com.app.core.recipe.comment.lambdas;

import android.content.DialogInterface;

import com.app.core.util.DelayUtils;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentDialog;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class RecipeItem implements DialogInterface.OnClickListener {
    public final RecipeCommentDialog editText;
    public final CommentDialogLauncher outer;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The dialog's list item index selects the action
        switch (n) {
            case 1: {
                this.editText.setLoading(true);
                // The content must be set before send so that the current dialog text is what gets
                // sent; refresh then follows.
                RecipeCommentFragment.getViewModel(this.outer.this$0).setContent(this.editText.getText());
                RecipeCommentFragment.getViewModel(this.outer.this$0).send();
                RecipeCommentFragment.getViewModel(this.outer.this$0).refresh();
                break;
            }
            case 2: {
                this.editText.setLoading(true);
                RecipeCommentFragment.getViewModel(this.outer.this$0).refresh();
                break;
            }
            case 0: {
                this.editText.setLoading(false);
                RecipeCommentFragment.getViewModel(this.outer.this$0).setContent(this.editText.getText());
                // The commentTarget value becomes true 200 milliseconds later rather than at once.
                DelayUtils.setValueDelayed(RecipeCommentFragment.getViewModel(this.outer.this$0).getCommentTarget(), Boolean.valueOf(true), 200L);
            }
        }
        // Runs for every index, including ones no case matches, so any click closes the dialog.
        dialogInterface.dismiss();
    }

    public RecipeItem(RecipeCommentDialog recipeCommentDialog, CommentDialogLauncher launcher) {
        this.editText = recipeCommentDialog;
        this.outer = launcher;
    }
}
