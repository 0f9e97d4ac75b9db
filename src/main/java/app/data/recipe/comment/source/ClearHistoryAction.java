/*
 * On subscription, starts one asynchronous recipe-notes request for the stored sort type through
 * the API object reached from the enclosing BannerModel. Delivering the result to the emitter is
 * left to a CollectRequestPlaceholder callback.
 */
package app.data.recipe.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.recipe.comment.remote.api.RecipeApi;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

public final class ClearHistoryAction<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public final BannerModel this$0;
    public final String sortType;

    public ClearHistoryAction(BannerModel outer, String sortType) {
        this.this$0 = outer;
        this.sortType = sortType;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        // Each call to subscribe builds and enqueues its own Call, so nothing is shared between
        // subscriptions.
        Call<Pair<Cursor, List<DraroDor>>> call = RecipeApi.getRecipeNotes$default(BannerModel.access$getApi(this.this$0), this.sortType, 0, 2, null);
        Callback<Pair<Cursor, List<DraroDor>>> callback = new CollectRequestPlaceholder(this, emitter);
        // enqueue returns at once, and the callback runs when the response or failure arrives.
        call.enqueue(callback);
    }
}
