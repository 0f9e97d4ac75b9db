/*
 * RxJava mapping function. It turns a pair of (cursor, notes page) plus user content into a triple
 * of note models, the next cursor and the user's note count.
 */
package app.event.profile.note;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.UserContent;
import com.selrolix.dalsaren.model.user.UserDetail;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class OnModelUnboundListener<T, R> implements Function<Pair<? extends Pair<Cursor, ? extends List<DraroDor>>, UserContent>, Triple<List<NoteModel>, String, Integer>> {
    public static final OnModelUnboundListener INSTANCE = new OnModelUnboundListener();

    public final Triple<List<NoteModel>, String, Integer> apply(Pair<? extends Pair<Cursor, ? extends List<DraroDor>>, UserContent> it) {
        List<NoteModel> noteModels;
        List<DraroDor> notes = it.getFirst().getSecond();
        // collectionSizeOrDefault takes the notes list's size as capacity and falls back to 10
        // only for non-collection iterables.
        List<NoteModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notes, 10));
        // Each note maps to one model, in the same order.
        for (DraroDor note : notes) {
            models.add(NoteModel.Companion.fromNote(note));
        }
        noteModels = models;
        String nextCursor = it.getFirst().getFirst().getNextCursor();
        UserDetail.NoteData noteData = it.getSecond().getContent().getNoteData();
        // If the user content has no note data, the count is 0, so such a page yields (models,
        // cursor, 0).
        Integer nNotes = noteData != null ? Integer.valueOf(noteData.getNNotes()) : 0;
        return new Triple<>(noteModels, nextCursor, nNotes);
    }
}
