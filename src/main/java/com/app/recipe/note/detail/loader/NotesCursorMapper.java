package com.app.recipe.note.detail.loader;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Same mapping as CursorNotesMapper, but the input pair has the notes first and the Cursor second.
 */
public final class NotesCursorMapper<T, R> implements Function {
    public static final NotesCursorMapper INSTANCE = new NotesCursorMapper();

    public NotesCursorMapper() {
    }

    public final Pair<List<NoteModel>, String> apply(Pair<? extends List<DraroDor>, Cursor> it) {
        Iterable<DraroDor> first = it.getFirst();
        // Presized to the input's size, or 10 when the iterable does not expose one.
        Collection noteModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(first, 10));
        for (DraroDor note : first) {
            noteModels.add(NoteModel.Companion.fromDraroDor(note));
        }
        // The Cursor must be non-null; a null second element throws NullPointerException.
        return new Pair<>((List) noteModels, it.getSecond().getNextCursor());
    }

    // Untyped entry point of the Function interface.
    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
