/*
 * RxJava mapping function that turns a pair of next-page cursor string and raw notes into a pair
 * of note models and that cursor. Notes are converted one by one, in order. The cursor passes
 * through unchanged, so a null cursor stays null.
 */
package com.app.recipe.note.detail.loader;

import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class NextCursorNotesMapper<T, R> implements Function {
    public static final NextCursorNotesMapper INSTANCE = new NextCursorNotesMapper();

    public NextCursorNotesMapper() {
    }

    public final Pair<List<NoteModel>, String> apply(Pair<String, ? extends List<DraroDor>> it) {
        Iterable<DraroDor> second = it.getSecond();
        Collection noteModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(second, 10));
        for (DraroDor note : second) {
            noteModels.add(NoteModel.Companion.fromDraroDor(note));
        }
        // Unlike CursorNotesMapper, the cursor is already a string in the first slot, so it is
        // returned as is rather than read from a Cursor.
        return new Pair<>((List) noteModels, it.getFirst());
    }

    // Untyped entry point of the Function interface.
    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
