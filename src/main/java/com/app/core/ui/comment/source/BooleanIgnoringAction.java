/*
 * Two-argument reducer handed to the view model's execute call. It folds each Async result of a
 * comment deletion, which carries a Pair of integers, into a new RecipeCommentState. It does this
 * with generateNewDeleteState and the deleteIndex of the DeleteCommentHandler that created it.
 */
package com.app.core.ui.comment.source;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoringAction extends Lambda
        implements Function2 {
    public final DeleteCommentHandler this$0;

    public final RecipeCommentState invoke(RecipeCommentState $receiver, Async<Pair<Integer, Integer>> it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return $receiver.generateNewDeleteState(it, this$0.deleteIndex);
    }

    @Override

    public Object invoke(Object o, Object o1) {
        // Untyped entry used through Function2. It casts both arguments and delegates to the typed
        // invoke, so a wrong argument type fails with ClassCastException.
        return this.invoke((RecipeCommentState) o, (Async<Pair<Integer, Integer>>) o1);
    }

    public BooleanIgnoringAction(DeleteCommentHandler handler) {
        // Declares the lambda's arity as two.
        super(2);
        this.this$0 = handler;
    }
}
