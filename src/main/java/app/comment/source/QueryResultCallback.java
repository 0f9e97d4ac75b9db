/*
 * Receives the outcome of the queryCategory call enqueued by QueryObservable and replays it on
 * that subscription's emitter as an error, the response body, then completion.
 */
package app.comment.source;

import api.EmptyResult;
import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class QueryResultCallback implements Callback<EmptyResult> {
    public final QueryObservable this$0;
    public final ObservableEmitter emitter;

    public QueryResultCallback(QueryObservable queryObservable, ObservableEmitter observableEmitter) {
        this.this$0 = queryObservable;
        this.emitter = observableEmitter;
    }

    @Override
    public void onFailure(Call<EmptyResult> call, Throwable th) {
        if (th != null) {
            this.emitter.onError(th);
        }
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
        // The server error is checked before the body, so when one is parsed the subscriber gets
        // that error and the later onNext and onComplete on the terminated emitter are dropped.
        XCFServerError parseError = PushRecordStore.parseError(this.this$0.this$0, response);
        if (parseError != null) {
            ServerError runtimeException = parseError.toRuntimeException();
            if (runtimeException != null) {
                this.emitter.onError(runtimeException);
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
