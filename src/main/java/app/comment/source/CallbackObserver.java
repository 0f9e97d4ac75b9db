/*
 * Bridges one Retrofit call to an emitter: a transport failure is forwarded as an error, while a
 * response is first checked through PushRecordStore.parseError, reached through the
 * RecipeDetailObservable's outer field. The body is then passed on. Both callbacks end with
 * onComplete, so the emitter is completed whether the call failed or answered.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackObserver implements Callback<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    public final RecipeDetailObservable outer;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback;

    public CallbackObserver(RecipeDetailObservable outer, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> call, Throwable t) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter = this.callback;
        if (t != null) {
            emitter.onError(t);
        }
        emitter.onComplete();
    }

    @Override
    public void onResponse(Call<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> call, Response<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> response) {
        // The error is checked before the body, so on an error response onError reaches the
        // emitter before any body it still carries. A null response goes to parseError as it is.
        XCFServerError error = PushRecordStore.parseError(this.outer.outer, response);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter = this.callback;
        if (error != null) {
            ServerError runtimeException = error.toRuntimeException();
            if (runtimeException != null) {
                emitter.onError(runtimeException);
            }
        }
        if (response != null) {
            Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk body = response.body();
            if (body != null) {
                emitter.Wwwwwwwwwwwwwwww(body);
            }
        }
        // Runs even after onError, so observers see completion on every path.
        emitter.onComplete();
    }
}
