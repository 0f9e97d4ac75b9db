/*
 * Turns the Retrofit reply for a User request into emitter signals. A non-null body is emitted
 * first, then UserRepository.checkResponse decides whether an error follows, and the stream is
 * completed last.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.user.User;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WxUnbindCallback implements Callback<User> {

    public final UserObservable observable;
    public final ObservableEmitter<User> callback;

    public WxUnbindCallback(UserObservable observable, ObservableEmitter<User> callback) {
        this.observable = observable;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        // Only a non-null throwable becomes an ApiException, with code 0; either way the emitter
        // is then completed.
        if (t != null) {
            callback.onError(new ApiException(0, t.toString()));
        }
        callback.onComplete();
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (response != null) {
            User body = response.body();
            if (body != null) {
                callback.onNext(body);
            }
        }
        XCFServerError error = UserRepository.checkResponse(observable.repository, response);
        if (error != null) {
            // The server's own error code and message are passed through unchanged, instead of
            // text built from an exception.
            callback.onError(new ApiException(error.getErrorCode(), error.getErrorMessage()));
        }
        callback.onComplete();
    }
}
