/*
 * Adapts the Retrofit callback of a paged comment request to the emitter of
 * PagedNoteCommentsSource. onResponse reports a parsed server error, then turns a body of comment
 * list and Cursor into a comment list and next-cursor string. onFailure reports the throwable's
 * text, and both paths finish by completing the emitter.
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

public final class PagedNoteCommentsObserver implements Callback {

    public final PagedNoteCommentsSource source;
    public final ObservableEmitter downstream;

    public PagedNoteCommentsObserver(final PagedNoteCommentsSource source, final ObservableEmitter downstream) {
        this.source = source;
        this.downstream = downstream;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // parseError gets the source's service and the raw response; an error is forwarded only
        // when it yields a non-null exception, whose toString becomes the message.
        final XCFServerError error = NoteService.parseError(source.service, response);
        if (error != null) {
            RuntimeException exception = error.toRuntimeException();
            if (exception != null) {
                downstream.onError(new ServerError(0, exception.toString(), 1,null));
            }
        }

        Pair<List<NoteComment>, Cursor> pair = response != null ? (Pair<List<NoteComment>, Cursor>) response
                .body() : null;

        if (pair != null) {
            // Unlike NoteCommentsObserver, the list is already first here, so only the Cursor is
            // replaced, by its next cursor or by an empty string when that is null.
            downstream.onNext(new Pair<>(pair.getFirst(), pair.getSecond().getNextCursor() != null ? pair.getSecond().getNextCursor(): ""));
        }
        downstream.onComplete();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        String errorMessage = t != null ? t.toString() : null;

        if (errorMessage != null) {
            downstream.onError(new ServerError(0, errorMessage, 1,null));
        }
        downstream.onComplete();
    }
}
