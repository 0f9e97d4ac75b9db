/*
 * Forwards the searchRecipes result from RecipeSearchObservable to the subscriber, but unlike the
 * sibling callbacks reports every failure as an ApiException built from the error's text.
 */
package app.comment.source;

import api.EmptyResult;
import app.cooking.data.comment.error.ApiException;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecipeSearchCallback implements Callback<EmptyResult> {
    public final RecipeSearchObservable this$0;
    public final ObservableEmitter emitter;

    public RecipeSearchCallback(RecipeSearchObservable recipeSearchObservable, ObservableEmitter observableEmitter) {
        this.this$0 = recipeSearchObservable;
        this.emitter = observableEmitter;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable th) {
        // The failure is wrapped in an ApiException whose message is th.toString(), so a
        // SocketTimeoutException with message "timeout" reaches the subscriber as
        // "java.net.SocketTimeoutException: timeout".
        if (th != null) {
            // Kotlin default-argument constructor: mask 1 keeps the default code
            this.emitter.onError(new ApiException(0, th.toString(), 1, null));
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
        // Server errors get the same treatment: the RuntimeException from toRuntimeException is
        // reduced to its toString text inside an ApiException, and once that error is emitted the
        // body and completion are dropped.
        XCFServerError parseError = PushRecordStore.parseError(this.this$0.this$0, response);
        if (parseError != null) {
            RuntimeException runtimeException = parseError.toRuntimeException();
            if (runtimeException != null) {
                this.emitter.onError(new ApiException(0, runtimeException.toString(), 1, null));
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
