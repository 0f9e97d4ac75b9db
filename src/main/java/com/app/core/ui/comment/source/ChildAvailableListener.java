/*
 * One-argument callback that, given a Pair of a comment item and an integer, posts the shared
 * ReplySuccessToastRunnable instance to the fragment's event bus. Neither element of the pair is
 * read.
 */
package com.app.core.ui.comment.source;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class ChildAvailableListener extends Lambda implements Function1 {
    public final RecipeCommentFragment this$0;

    public final void handleDelete(Pair<RecipeCommentItem.CommentItem, Integer> it) {
        // A null pair fails here with Kotlin's null-check exception before anything is posted.
        Intrinsics.checkNotNullParameter(it, "it");
        RecipeCommentFragment.getEventBus(this.this$0).post(ReplySuccessToastRunnable.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        this.handleDelete((Pair<RecipeCommentItem.CommentItem, Integer>) o);
        return Unit.INSTANCE;
    }

    public ChildAvailableListener(RecipeCommentFragment fragment) {
        super(1);
        this.this$0 = fragment;
    }
}
