/*
 * Turns the outcome of a child-comments request into emitter events. A response first has its
 * error parsed by the BannerModel two levels out, and a parsed server error is reported as an
 * ApiException. Any body is then reduced to a pair of its recipe comments and next cursor, and the
 * emitter is completed. A transport failure is reported the same way before completing.
 */
package app.data.recipe.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.recipe.comment.remote.ApiException;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.ChildRecipeComment;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClearHistoryLambda implements Callback<ChildRecipeComment> {

    public final DebugMenuProvider this$0;
    public final Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;

    public ClearHistoryLambda(DebugMenuProvider debugMenuProvider, Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        this.this$0 = debugMenuProvider;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Call<ChildRecipeComment> call, Response<ChildRecipeComment> response) {
        // this$0 is the DebugMenuProvider that enqueued the call, and its own this$0 is the
        // BannerModel holding the error parser.
        XCFServerError serverError = BannerModel.access$parseError(this.this$0.this$0, response);
        if (serverError != null) {
            RuntimeException exception = serverError.toRuntimeException();
            if (exception != null) {
                ApiException ex = new ApiException(0, exception.toString(), 1, null);
                emitter.onError(ex);
            }
        }

        ChildRecipeComment data = response != null ? (ChildRecipeComment) response.body() : null;
        if (data != null) {
            Object comments = data.getContent().getRecipeComments();
            String nextCursor = data.getContent().getCursor().getNextCursor();

            // A missing next cursor becomes "", so a null cursor yields the pair (comments, "").
            Pair pair = new Pair(comments, nextCursor != null ? nextCursor : "");
            emitter.Wwwwwwwwwwwwwwww(pair);

        }

        emitter.onComplete();
    }

    @Override
    public void onFailure(Call<ChildRecipeComment> call, Throwable t) {
        if (t != null) {
            ApiException ex = new ApiException(0, t.toString(), 1, null);
            emitter.onError(ex);
        }

        emitter.onComplete();
    }
}
