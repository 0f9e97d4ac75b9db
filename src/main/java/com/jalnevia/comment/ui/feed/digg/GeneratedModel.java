/*
 * The reducer that folds a comment-page fetch result into the state. It calls generateNewState
 * with that result and the forceRefresh flag of the CheckListLoadContinuation that started the
 * fetch.
 */
package com.jalnevia.comment.ui.feed.digg;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GeneratedModel extends Lambda implements Function2 {
    public final CheckListLoadContinuation owner;

    public GeneratedModel(CheckListLoadContinuation recipeCommentDiggFragmentFactory$CheckListLoadContinuation) {
        super(2);
        this.owner = recipeCommentDiggFragmentFactory$CheckListLoadContinuation;
    }

    public final RecipeCommentState invoke(RecipeCommentState receiver,
                                           Async<? extends Pair<? extends List<RecipeCommentItem>, String>> it) {
        // The flag is read from the owner, so it matches the value that fetch was created with.
        return receiver.generateNewState(it, this.owner.$forceRefresh);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((RecipeCommentState) o, (Async) o1);
    }
}
