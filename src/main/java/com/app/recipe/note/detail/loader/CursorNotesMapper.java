/*
 * RxJava mapping function that turns a loaded page of notes into display models and pairs them
 * with the cursor for the next page. The typed apply converts each DraroDor in the pair's second
 * slot through NoteModel.Companion.fromDraroDor, keeping order, and reads the next-cursor string
 * from the Cursor in the first slot.
 */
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

public final class CursorNotesMapper<T, R> implements Function {
    /**
     * Shared instance; the mapper has no fields, so one object can serve every stream.
     */
    public static final CursorNotesMapper INSTANCE = new CursorNotesMapper();

    public CursorNotesMapper() {
    }

    public final Pair<List<NoteModel>, String> apply(Pair<Cursor, ? extends List<DraroDor>> it) {
        Iterable<DraroDor> second = it.getSecond();
        // Presizes the list to the input's size, or to 10 when the iterable is not a Collection.
        Collection noteModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(second, 10));
        for (DraroDor note : second) {
            noteModels.add(NoteModel.Companion.fromDraroDor(note));
        }
        // An empty note list still yields a pair carrying whatever next cursor the Cursor reports.
        return new Pair<>((List) noteModels, it.getFirst().getNextCursor());
    }

    // Untyped entry point of the Function interface.
    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
