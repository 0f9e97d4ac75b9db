/*
 * Turns the Retrofit callback of NoteCommentsSource's request into emissions on an RxJava emitter.
 * A response is checked for a server error through the source's service. A body of cursor and
 * comment list is then reordered into a comment list and next-cursor string. Both callbacks end by
 * completing the emitter.
 */
package app.comment.source;

import app.core.data.comment.remote.ServerError;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class NoteCommentsObserver implements Callback {

    public final NoteCommentsSource source;
    public final ObservableEmitter downstream;

    public NoteCommentsObserver(final NoteCommentsSource source, final ObservableEmitter downstream) {
        this.source = source;
        this.downstream = downstream;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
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

        Pair<Cursor, List<NoteComment>> body = response != null ? (Pair<Cursor, List<NoteComment>>) response
                .body() : null;
        if (body!= null) {
            // Example: a body of (cursor whose next cursor is "c2", [a, b]) emits ([a, b], "c2");
            // with a null next cursor it emits ([a, b], ""), so the emitted string is never null.
            downstream.onNext(new Pair<>(body.getSecond(), body.getFirst().getNextCursor() != null ? body.getFirst().getNextCursor(): ""));
        }
        downstream.onComplete();
    }
}
