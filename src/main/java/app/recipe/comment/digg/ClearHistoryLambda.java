/*
 * Turns a load result into the next comment state by calling generateNewChildState on the current
 * state with the Async result, plus the page size and sort type held by the DebugMenuProvider that
 * created it.
 */
package app.recipe.comment.digg;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryLambda extends Lambda implements Function2 {
    public final DebugMenuProvider this$0;

    public ClearHistoryLambda(DebugMenuProvider provider) {
        super(2);
        this.this$0 = provider;
    }

    public final RecipeCommentState invoke(RecipeCommentState $receiver, Async<? extends Pair<? extends List<RecipeCommentItem.CommentItem>, String>> it) {
        return $receiver.generateNewChildState(it, this$0.$pageSize, this$0.$sortType);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Untyped Function2 entry point; casts both arguments and delegates to the typed overload.
        return invoke((RecipeCommentState) o, (Async) o1);
    }
}
