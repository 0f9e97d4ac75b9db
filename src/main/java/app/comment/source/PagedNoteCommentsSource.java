/*
 * Starts one asynchronous paged comment request per subscription and lets a
 * PagedNoteCommentsObserver feed the results to the subscriber as pairs of comment list and
 * next-cursor string.
 */
package app.comment.source;

import app.core.data.comment.remote.api.CommentRequests;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

import java.util.List;

public final class PagedNoteCommentsSource implements ObservableOnSubscribe<Pair<List<NoteComment>, String>> {

    public final NoteService service;
    /**
     * recipeId, cursor and sortOrder are passed to the request unchanged.
     */
    public final String recipeId;
    public final String cursor;
    public final String sortOrder;

    public PagedNoteCommentsSource(final NoteService service, final String recipeId, final String cursor, final String sortOrder) {
        this.service = service;
        this.recipeId = recipeId;
        this.cursor = cursor;
        this.sortOrder = sortOrder;
    }

    @Override
    public final void subscribe(ObservableEmitter<Pair<List<NoteComment>, String>> downstream) {
        PagedNoteCommentsObserver observer = new PagedNoteCommentsObserver(this, downstream);

        // enqueue returns at once, so emissions come later from the callback and never during
        // subscribe itself.
        CommentRequests.getPagedNoteComments(NoteService.api(service), recipeId, cursor, sortOrder, 0, 8, null).enqueue(observer);

    }
}
