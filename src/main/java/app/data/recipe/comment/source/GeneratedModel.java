/*
 * On subscription, requests the comments of one recipe for the captured recipe id and sort type
 * through the API object from the enclosing BannerModel. The call is enqueued with a
 * FloatingWindowToggleListener that turns the (cursor, comments) body into emitter events.
 */
package app.data.recipe.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.recipe.comment.remote.api.RecipeApi;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.RecipeComment;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

public final class GeneratedModel<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public final BannerModel this$0;
    public final String recipeId;
    public final String sortType;

    public GeneratedModel(BannerModel outer, String recipeId, String sortType) {
        this.this$0 = outer;
        this.recipeId = recipeId;
        this.sortType = sortType;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        // The listener's casts depend on this declared Pair<Cursor, List<RecipeComment>> type, so
        // changing the endpoint's return type breaks them at runtime.
        Call<Pair<Cursor, List<RecipeComment>>> call = RecipeApi.getRecipeComments$default(BannerModel.access$getApi(this.this$0), this.recipeId, this.sortType, 0, 4, null);
        Callback<Pair<Cursor, List<RecipeComment>>> callback = new FloatingWindowToggleListener(this, emitter);
        call.enqueue(callback);
    }
}
