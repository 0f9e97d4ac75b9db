/*
 * Reports a fetchUser reply from UserListSource2 to an emitter. Failures and server errors are
 * both repackaged as UserAPIError. A failure takes its message from the throwable's toString, and
 * a server error keeps only its code and error definition. Unlike the other observers, the body is
 * emitted before the error is checked, and onComplete ends both paths.
 */
package app.comment.source;

import app.comment.data.remote.api.UserAPIError;
import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserListObserver implements Callback {
    public final UserListSource2 outer;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback;

    public UserListObserver(UserListSource2 outer, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter = this.callback;
        if (t != null) {
            // Kotlin default-argument constructor: mask 1 leaves the code at its default
            emitter.onError(new UserAPIError(0, t.toString(), 1, null));
        }
        emitter.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            // The Callback is raw, so the body is cast here, and a non-Pair body would throw
            // ClassCastException.
            Pair body = (Pair) response.body();
            if (body != null) {
                this.callback.Wwwwwwwwwwwwwwww(body);
            }
        }
        // parseError is reached through UserListSource2.outer and runs after any body has already
        // been emitted.
        XCFServerError error = UserRepository.parseError(this.outer.outer, response);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter = this.callback;
        if (error != null) {
            ServerError runtimeException = error.toRuntimeException();
            if (runtimeException != null) {
                // Only the code and error definition survive the conversion, so callers match on
                // UserAPIError rather than ServerError.
                emitter.onError(new UserAPIError(runtimeException.getCode(), runtimeException.getErrorDef()));
            }
        }
        emitter.onComplete();
    }
}
