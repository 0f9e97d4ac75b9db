/*
 * Rx mapping step for one page of notes: turns each DraroDor in the pair's first element into a
 * NoteModel, keeping their order, and pairs that list with the next cursor from the pair's Cursor.
 */
package com.lannolix.app.ui.notes.feed.list;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NotesCursorMapper<T, R> implements Function {
    public static final NotesCursorMapper INSTANCE = new NotesCursorMapper();

    public final Pair<List<NoteModel>, String> apply(Pair<? extends List<DraroDor>, Cursor> pair) {
        Intrinsics.checkNotNullParameter(pair, "p");
        Iterable<DraroDor> iterable = pair.getFirst();
        // Sized to the source when it reports a size, otherwise to a default of 10; an empty page
        // gives an empty list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DraroDor note : iterable) {
            arrayList.add(NoteModel.Companion.fromDraroDor(note));
        }
        return new Pair<>((List) arrayList, pair.getSecond().getNextCursor());
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
