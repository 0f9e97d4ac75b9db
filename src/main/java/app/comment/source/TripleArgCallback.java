/*
 * Receives the outcome of the request started by TripleArgObservable and forwards it to the
 * subscriber's emitter as an EmptyResult, an error or completion. Transport failures always get
 * code 0, while server errors found by UserRepository.checkResponse keep their own code in the
 * ApiException.
 */
package app.comment.source;

import app.feed.api.RecipeApi.EmptyResult;
import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TripleArgCallback implements Callback<EmptyResult> {

    public final TripleArgObservable observable;
    public final ObservableEmitter<EmptyResult> callback;

    public TripleArgCallback(TripleArgObservable observable, ObservableEmitter<EmptyResult> callback) {
        this.observable = observable;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable t) {
        // With a null throwable nothing is reported as an error, and the stream simply completes.
        if (t != null) {
            callback.onError(new ApiException(0, t.toString()));
        }
        callback.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
        if (response != null) {
            EmptyResult body = response.body();
            if (body != null) {
                callback.onNext(body);
            }
        }
        // This runs after any body was emitted, so a reply can yield onNext and then onError. In
        // that case the final onComplete is ignored, because RxJava disposes the emitter on
        // onError.
        XCFServerError error = UserRepository.checkResponse(observable.repository, response);
        if (error != null) {
            ServerError e = error.toRuntimeException();
            if (e != null) {
                callback.onError(new ApiException(e.getCode(), e.toString()));
            }
        }
        callback.onComplete();
    }
}
