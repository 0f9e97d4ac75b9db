/*
 * Shows the wrapped RecipeCommentDialog's loading state, via setLoading(true), as soon as the
 * dialog is shown.
 */
package com.app.core.recipe.comment.lambdas;

import android.content.DialogInterface;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentDialog;

public final class ProfileVisibilityObserver
implements DialogInterface.OnShowListener {
    public final RecipeCommentDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.setLoading(true);
    }

    public ProfileVisibilityObserver(RecipeCommentDialog recipeCommentDialog) {
        this.dialog = recipeCommentDialog;
    }
}
