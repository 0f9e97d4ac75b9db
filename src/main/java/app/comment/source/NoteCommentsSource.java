package app.comment.source;

import app.core.data.comment.remote.api.CommentRequests;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

import java.util.List;

/**
 * An [ObservableOnSubscribe] emitting a [Pair] that represents the list of NoteComments loaded from network.
 * <p>
 * The pair values come from:
 * - first: a [List] of [NoteComment]
 * - second: cursor of the result.
 * </p>
 */
public final class NoteCommentsSource implements ObservableOnSubscribe<Pair<List<NoteComment>, String>> {

    public final NoteService service;
    public final String noteId;
    public final String cursor;

    public NoteCommentsSource(final NoteService service, final String noteId, final String cursor) {
        this.service = service;
        this.noteId = noteId;
        this.cursor = cursor;
    }

    @Override
    public final void subscribe(ObservableEmitter<Pair<List<NoteComment>, String>> downstream) {
        NoteCommentsObserver observer = new NoteCommentsObserver(this, downstream);

        // enqueue is asynchronous, so subscribe returns before anything is emitted.
        CommentRequests.getNoteComments(NoteService.api(service), noteId, cursor, 0, 4, null).enqueue(observer);

    }
}
