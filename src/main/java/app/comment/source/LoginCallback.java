/*
 * Adapts a Retrofit login call to an RxJava emitter. LoginObservable enqueues the call with this
 * callback, and each outcome reaches the emitter as a (String, User) pair, an ApiError or
 * completion. Server errors are found through the owning observable's repository.
 */
package app.comment.source;

import app.comment.error.ApiError;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import kotlin.Pair;
import com.selrolix.dalsaren.model.user.User;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<Pair<String, User>> {

    public final LoginObservable observable;
    public final ObservableEmitter<Pair<String, User>> emitter;

    public LoginCallback(LoginObservable owner, ObservableEmitter<Pair<String, User>> emitter) {
        this.observable = owner;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<Pair<String, User>> call, Throwable t) {
        // A null throwable skips onError, so the subscriber sees only completion.
        if (t != null) {
            this.emitter.onError(new ApiError(0, t.toString(), 1, null));
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<Pair<String, User>> call, Response<Pair<String, User>> response) {
        if (response != null) {
            Pair<String, User> body = response.body();
            if (body != null) {
                this.emitter.onNext(body);
            }
        }

        // checkError runs even after a body has been emitted, so one response can yield onNext
        // followed by onError; a null response is passed to it as is.
        XCFServerError error = observable.repository.checkError(response);
        if (error != null) {
            RuntimeException it = error.toRuntimeException();
            if (it != null) {
                // The message is the fixed login-failure text, and the runtime exception's own
                // detail is not passed on.
                this.emitter.onError(new ApiError(0, "登陆失败", 1, null));
            }
        }

        this.emitter.onComplete();
    }
}
