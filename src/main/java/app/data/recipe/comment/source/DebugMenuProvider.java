/*
 * On subscription, requests the child comments of one comment within a recipe, using the recipe
 * id, sort type and comment id captured at construction. The call is enqueued with a
 * ClearHistoryLambda that reports the result to the emitter.
 */
package app.data.recipe.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.recipe.comment.remote.api.RecipeApi;
import com.selrolix.dalsaren.model.recipe.ChildRecipeComment;
import retrofit2.Call;
import retrofit2.Callback;

public final class DebugMenuProvider<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public final BannerModel this$0;
    public final String commentId;
    public final String recipeId;
    public final String sortType;

    public DebugMenuProvider(BannerModel outer, String recipeId, String sortType, String commentId) {
        this.this$0 = outer;
        this.recipeId = recipeId;
        this.sortType = sortType;
        this.commentId = commentId;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        Call<ChildRecipeComment> call = RecipeApi.getChildComments$default(BannerModel.access$getApi(this.this$0), this.recipeId, this.sortType, this.commentId, 0, 8, null);
        // Passing this lets the callback reach the BannerModel through this$0 for error parsing.
        Callback<ChildRecipeComment> callback = new ClearHistoryLambda(this, emitter);
        call.enqueue(callback);
    }
}
