/*
 * Bridges a Retrofit callback to an RxJava emitter for comment results. A response is first
 * checked for a server error through the source's NoteService, and its body, already a pair of
 * comment list and string, is passed on unchanged. Both callbacks end by completing the emitter.
 */
package app.comment.source;

import app.core.data.comment.remote.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class CommentResponseObserver implements Callback {

    /**
     * Only the service is read from the source, and only for error parsing.
     */
    public final CommentResponseSource source;
    public final ObservableEmitter downstream;

    public CommentResponseObserver(final CommentResponseSource source, final ObservableEmitter downstream) {
        this.source = source;
        this.downstream = downstream;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A null throwable gives no message, so only completion is signalled.
        String errorMessage = t != null ? t.toString() : null;
        if (errorMessage != null) {
            downstream.onError(new ServerError(0, errorMessage,1,null));
        }
        downstream.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) {
        XCFServerError error = NoteService.parseError(source.service, response);
        if (error != null) {
            RuntimeException exception = error.toRuntimeException();
            if (exception != null) {
                downstream.onError(new ServerError(0, exception.toString() , 1,null));
            }
        }

        // The body must be a Pair for this cast to succeed; a null response or body skips onNext.
        Pair<List<NoteComment>, String> body = response != null ? (Pair<List<NoteComment>, String>)response.body() : null;
        if (body!= null) {
            downstream.onNext(body);
        }
        downstream.onComplete();
    }
}
