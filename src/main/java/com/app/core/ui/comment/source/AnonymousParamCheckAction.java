/*
 * Rx consumer run on each Unit emission. It stops the refresh and notifies a data change on the
 * fragment's view model, then reloads data through the fragment.
 */
package com.app.core.ui.comment.source;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class AnonymousParamCheckAction<T> implements Consumer<Unit> {
    public final RecipeCommentFragment this$0;

    @Override
    public final void accept(Unit unit) {
        // The emitted Unit carries nothing; only the emission itself triggers the three calls.
        RecipeCommentFragment.getViewModel(this$0).stopRefresh();
        RecipeCommentFragment.getViewModel(this$0).notifyDataChanged();
        RecipeCommentFragment.loadData(this$0);
    }

    public AnonymousParamCheckAction(RecipeCommentFragment fragment) {
        this$0 = fragment;
    }
}
