/*
 * Builds a comment load when invoked with the current state. It asks RecipeMetaLoader using the
 * state's id plus the held recipe and comment ids, subscribes and observes on the worker
 * scheduler, and flattens the result with CommentItemFlattener. The resulting Single goes to the
 * view model's execute with a ClearHistoryLambda, which folds each result into the state using the
 * page size and sort type kept here.
 */
package app.recipe.comment.digg;

import app.recipe.comment.digg.RecipeMetaLoader;
import app.recipe.rx.AppSchedulers;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DebugMenuProvider extends Lambda implements Function1 {
    public final String $commentId;
    public final int $pageSize;
    public final String $recipeId;
    public final int $sortType;
    public final RecipeCommentViewModel this$0;

    public DebugMenuProvider(RecipeCommentViewModel viewModel, String recipeId, String commentId, int pageSize, int sortType) {
        super(1);
        this.this$0 = viewModel;
        this.$recipeId = recipeId;
        this.$commentId = commentId;
        this.$pageSize = pageSize;
        this.$sortType = sortType;
    }

    public final void invoke(RecipeCommentState state) {
        // While the state reports loading, nothing is requested, so calls made during a load are
        // dropped, not queued.
        if (!state.isLoading()) {
            RecipeCommentViewModel viewModel = this.this$0;
            Single single = RecipeMetaLoader.Companion.getInstance()
                    .loadMeta(state.getId(), this.$recipeId, this.$commentId)
                    .subscribeOn(AppSchedulers.worker())
                    .observeOn(AppSchedulers.worker())
                    .map(CommentItemFlattener.INSTANCE);
            viewModel.execute(single, new ClearHistoryLambda(this));
        }
    }

    @Override
    public Object invoke(Object o) {
        invoke((RecipeCommentState) o);
        return Unit.INSTANCE;
    }
}
