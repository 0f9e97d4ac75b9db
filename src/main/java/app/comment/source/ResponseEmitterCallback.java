/*
 * Turns the outcome of a Retrofit call returning EmptyResult into emitter signals. A non-null body
 * goes out through onNext, and a transport failure or a server error reported by the owner's
 * repository goes out as an ApiError. Every path ends with onComplete.
 */
package app.comment.source;

import app.comment.error.ApiError;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseEmitterCallback implements Callback<EmptyResult> {

    public final EmptyResultSubscriber owner;
    public final ObservableEmitter<EmptyResult> emitter;

    public ResponseEmitterCallback(EmptyResultSubscriber owner, ObservableEmitter<EmptyResult> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable t) {
        // A null throwable gives no error signal, so the subscriber sees only completion.
        if (t != null) {
            this.emitter.onError(new ApiError(0, t.toString(), 1, null));
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
        if (response != null) {
            EmptyResult it = response.body();
            if (it != null) {
                this.emitter.onNext(it);
            }
        }

        XCFServerError error = this.owner.repository.checkError(response);
        if (error != null) {
            RuntimeException it = error.toRuntimeException();
            // Here the ApiError message is the runtime exception's toString, so the server's
            // detail reaches the subscriber.
            if (it != null) {
                this.emitter.onError(new ApiError(0, it.toString(), 1, null));
            }
        }

        this.emitter.onComplete();
    }
}
