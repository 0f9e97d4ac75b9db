/*
 * Bridges a Retrofit call returning EmptyResult into an RxJava emitter, one instance per
 * subscription, for the fetchRecipe call that ArrayProviderFactory enqueues. A transport failure,
 * or a server error parsed from the response, becomes an ApiException sent to onError. A non-null
 * body emits 0, and both callbacks end by calling onComplete.
 */
package app.recipes.data.remote.action;

import app.recipes.data.remote.exception.ApiException;
import com.selrolix.dalsaren.model.XCFServerError;
import entity.EmptyResult;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActionButtonFactory
        implements Callback<EmptyResult> {
    public final ArrayProviderFactory owner;
    public final ObservableEmitter downstream;

    @Override
    public void onFailure(Call<EmptyResult> upstream, Throwable t) {
        // A null throwable skips the error, so the call only completes.
        if (t != null) {
            this.downstream.onError(new ApiException(0, t.toString(), 1, null));
        }
        this.downstream.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> upstream, Response<EmptyResult> response) {
        // Parsing needs the RecipeApi held by the ArrayProviderFactory that started this call.
        XCFServerError serverError = RecipeApi.parseError(this.owner.owner, response);
        if (serverError != null) {
            RuntimeException e = serverError.toRuntimeException();
            if (e != null) {
                this.downstream.onError(new ApiException(0, e.toString(), 1, null));
            }
        }

        // A non-null body signals success
        EmptyResult body = response != null ? response.body() : null;
        if (body != null) {
            this.downstream.onNext(0);
        }

        this.downstream.onComplete();
    }

    public ActionButtonFactory(ArrayProviderFactory owner, ObservableEmitter downstream) {
        this.owner = owner;
        this.downstream = downstream;
    }

}
