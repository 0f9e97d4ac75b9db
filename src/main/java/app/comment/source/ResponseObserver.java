/*
 * Turns the Retrofit reply to a PageSource request into emitter calls. A failure with a throwable
 * becomes onError. A response is checked for a server error through PushRecordStore.parseError,
 * reached via PageSource.outer, and a non-null body is then passed to the emitter. Both paths
 * finish with onComplete.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseObserver implements Callback<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    public final PageSource outer;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback;

    public ResponseObserver(PageSource outer, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 callback) {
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
        // Errors are resolved first, so an error response can emit onError and then still deliver
        // its body if it has one.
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
        // Called on every response, including after onError, so the stream always terminates.
        emitter.onComplete();
    }
}
