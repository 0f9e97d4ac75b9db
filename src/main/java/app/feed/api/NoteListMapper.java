/*
 * RxJava map step that pairs each emitted note list with the next-page cursor held by the
 * NoteRefreshAction that built this mapper, so the list and its cursor travel downstream together.
 */
package app.feed.api;

import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import kotlin.Pair;

public final class NoteListMapper<T, R> implements Function {
    public final app.feed.api.NoteRefreshAction this$0;

    public NoteListMapper(app.feed.api.NoteRefreshAction noteRefreshAction) {
        this.this$0 = noteRefreshAction;
    }

    public final Pair<ArrayList<NoteModel>, String> apply(ArrayList<NoteModel> arrayList) {
        return new Pair<ArrayList<NoteModel>, String>(arrayList, this.this$0.$nextCursor);
    }

    @Override
    public Object apply(Object o) {
        return apply((ArrayList) o);
    }
}
