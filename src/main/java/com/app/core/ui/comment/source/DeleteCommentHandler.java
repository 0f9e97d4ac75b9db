/*
 * State callback that starts deleting one comment. It asks the repository singleton to delete
 * commentId, applies the two calls that take RxSchedulers.getScheduler(), and maps the Integer
 * result to a Pair through CalendarDayClickHandler. It then hands the observable to the view
 * model's execute, with BooleanIgnoringAction as the reducer. Both helpers read viewModel and
 * deleteIndex from this instance, so those fields tie the request to the list position being
 * removed.
 */
package com.app.core.ui.comment.source;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.app.core.data.repository.RecipeMetaRepository;
import com.app.core.util.RxSchedulers;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwwwwww_2;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentHandler extends Lambda implements Function1 {
    public final RecipeCommentViewModel viewModel;
    public final String commentId;
    public final int deleteIndex;

    // Deletes the comment and reduces the result into a new comment state.
    public final void handleState(RecipeCommentState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        BaseMvRxViewModel stateViewModel = viewModel;
        Wwwwwwwwwwwwwwwwwwwwwwwwww_2<Pair<Integer, Integer>> observable = RecipeMetaRepository.Companion.getInstance()
                .delete(commentId)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RxSchedulers.getScheduler())
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RxSchedulers.getScheduler())
                .map(new CalendarDayClickHandler(this, state));

        // Throws if the chain produced null; the message string is only diagnostic text.
        Intrinsics.checkNotNullExpressionValue(observable, "RecipeMetaRepository.ins\u2026 expandIndex)\n          }");
        stateViewModel.execute(observable, new BooleanIgnoringAction(this));
    }

    @Override

    public Object invoke(Object o) {
        // Untyped entry: the argument must be a RecipeCommentState or the cast fails.
        handleState((RecipeCommentState) o);
        return Unit.INSTANCE;
    }

    public DeleteCommentHandler(RecipeCommentViewModel model, String s, int i) {
        super(1);
        this.viewModel = model;
        this.commentId = s;
        this.deleteIndex = i;
    }
}
