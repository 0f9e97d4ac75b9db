/*
 * Handles the outcome of the recipe-comments request that GeneratedModel enqueues. A response is
 * first checked for a server error through the BannerModel behind GeneratedModel, and a parsed
 * error is reported as an ApiException. A non-null body, a pair of cursor and comments, is then
 * swapped into (comments, next cursor) and passed to the emitter. Both methods complete the
 * emitter, and a failure is wrapped the same way first.
 */
package app.data.recipe.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.recipe.comment.remote.ApiException;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.XCFServerError;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is a raw Callback, so the body is cast by hand, and the casts rely on GeneratedModel's call
 * returning Pair<Cursor, List<RecipeComment>>.
 */
public final class FloatingWindowToggleListener implements Callback {

    public final GeneratedModel this$0;
    public final Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;

    public FloatingWindowToggleListener(GeneratedModel bannerModel, Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        this.this$0 = bannerModel;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (t != null) {
            ApiException ex = new ApiException(0, t.toString(), 1, null);
            emitter.onError(ex);
        }

        emitter.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) {
        XCFServerError serverError = BannerModel.access$parseError(this.this$0.this$0, response);
        if (serverError != null) {
            RuntimeException exception = serverError.toRuntimeException();
            if (exception != null) {
                ApiException ex = new ApiException(0, exception.toString(), 1, null);
                emitter.onError(ex);
            }
        }

        Pair pair = response != null ? (Pair) response.body() : null;
        if (pair != null) {
            // Re-emit as (comments, next cursor), with an empty cursor when there is none
            Object comments = pair.getSecond();
            String nextCursor = ((Cursor) pair.getFirst()).getNextCursor();
            pair = new Pair(comments, nextCursor != null ? nextCursor : "");
            emitter.Wwwwwwwwwwwwwwww(pair);
        }

        emitter.onComplete();
    }
}
