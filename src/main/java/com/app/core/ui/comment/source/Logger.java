/*
 * One-argument callback that forwards a String to the fragment's view model as a comment to send,
 * then returns Unit.
 */
package com.app.core.ui.comment.source;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class Logger extends Lambda implements Function1 {
    public final RecipeCommentFragment this$0;

    @Override
    public Object invoke(Object o) {
        this.invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        // Null text is rejected here, so sendComment never receives null along this path.
        Intrinsics.checkNotNullParameter(it, "it");
        RecipeCommentFragment.getViewModel(this.this$0).sendComment(it);
    }

    public Logger(RecipeCommentFragment fragment) {
        super(1);
        this.this$0 = fragment;
    }
}
