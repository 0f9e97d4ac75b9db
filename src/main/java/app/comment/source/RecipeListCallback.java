/*
 * Delivers the result of the listRecipes call started by RecipeListObservable to that subscriber,
 * reaching the store through the observable to turn an error response into a ServerError.
 */
package app.comment.source;

import api.EmptyResult;
import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecipeListCallback implements Callback<EmptyResult> {
    public final RecipeListObservable this$0;
    public final ObservableEmitter emitter;

    public RecipeListCallback(RecipeListObservable recipeListObservable, ObservableEmitter observableEmitter) {
        this.this$0 = recipeListObservable;
        this.emitter = observableEmitter;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable th) {
        if (th != null) {
            this.emitter.onError(th);
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
        // Error parsing runs first: a non-null ServerError ends the stream, after which a body
        // that is still present is not seen by the subscriber.
        XCFServerError parseError = PushRecordStore.parseError(this.this$0.this$0, response);
        if (parseError != null) {
            ServerError runtimeException = parseError.toRuntimeException();
            if (runtimeException != null) {
                this.emitter.onError(runtimeException);
            }
        }
        if (response != null) {
            EmptyResult emptyResult = response.body();
            if (emptyResult != null) {
                this.emitter.onNext(emptyResult);
            }
        }
        this.emitter.onComplete();
    }
}
