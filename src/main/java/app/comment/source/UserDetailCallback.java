/*
 * Delivers the result of a user-detail request to an RxJava emitter as a Quadruple of a User, an
 * Integer and two Strings. UserDetailObservable creates one callback per subscription. Network
 * failures and server errors found by the observable's repository are both wrapped in an ApiError
 * that carries the error text, and every path finishes with onComplete.
 */
package app.comment.source;

import app.comment.error.ApiError;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.user.User;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserDetailCallback implements Callback<Quadruple<User, Integer, String, String>> {

    public final UserDetailObservable observable;
    public final ObservableEmitter<Quadruple<User, Integer, String, String>> emitter;

    public UserDetailCallback(UserDetailObservable owner, ObservableEmitter<Quadruple<User, Integer, String, String>> emitter) {
        this.observable = owner;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<Quadruple<User, Integer, String, String>> call, Throwable t) {
        if (t != null) {
            this.emitter.onError(new ApiError(0, t.toString(), 1, null));
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<Quadruple<User, Integer, String, String>> call, Response<Quadruple<User, Integer, String, String>> response) {
        // A missing response or an empty body emits nothing, so the subscriber may see only
        // completion or only an error.
        if (response != null) {
            Quadruple<User, Integer, String, String> body = response.body();
            if (body != null) {
                this.emitter.onNext(body);
            }
        }

        // The check runs after any onNext, so one response can produce both a value and an error
        // before completion.
        XCFServerError error = observable.repository.checkError(response);
        if (error != null) {
            RuntimeException it = error.toRuntimeException();
            if (it != null) {
                this.emitter.onError(new ApiError(0, it.toString(), 1, null));
            }
        }

        this.emitter.onComplete();
    }
}
