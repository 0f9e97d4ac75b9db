/*
 * Bridges a Retrofit call to an RxJava emitter. The request started by
 * CachedValueObservable.subscribe reports back here, and each outcome becomes onNext, onError and
 * onComplete signals on the emitter given at construction.
 */
package app.comment.source;

import app.feed.api.RecipeApi.EmptyResult;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CachedValueCallback implements Callback<EmptyResult> {

    public final CachedValueObservable observable;
    public final ObservableEmitter callback;

    public CachedValueCallback(CachedValueObservable observable, ObservableEmitter callback) {
        this.observable = observable;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable t) {
        if (t != null) {
            // A transport failure is wrapped with code 0 and the throwable's text. onComplete
            // still follows, but RxJava disposes the emitter once onError is delivered, so that
            // completion is dropped.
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
        // This check runs after any body has been emitted, so one reply can produce onNext
        // followed by onError.
        XCFServerError error = UserRepository.checkResponse(observable.repository, response);
        if (error != null) {
            RuntimeException e = error.toRuntimeException();
            if (e != null) {
                callback.onError(new ApiException(0, e.toString()));
            }
        }
        callback.onComplete();
    }
}
