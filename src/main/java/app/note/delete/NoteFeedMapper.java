/*
 * Turns a pair of a Cursor and a list of DraroDor into a pair of NoteModel list and next-cursor
 * string. Each note is converted in order through NoteModel.Companion.fromDraroDor. One stateless
 * INSTANCE is shared.
 */
package app.note.delete;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NoteFeedMapper<T,R> implements Function {
    public static final NoteFeedMapper INSTANCE = new NoteFeedMapper<>();

    @NotNull
    public final Pair<List<NoteModel>, String> apply(@NotNull Pair<Cursor, ? extends List<DraroDor>> it) {

        Intrinsics.checkNotNullParameter(it, "it");
        Iterable notes = it.getSecond();
        // Presized to the list's size, or to 10 if the iterable is not a Collection; an empty
        // input gives an empty list with the cursor still set.
        List<NoteModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notes, 10));
        Iterator iterator = notes.iterator();
        while(iterator.hasNext()) {
            DraroDor note = (DraroDor)iterator.next();
            models.add(NoteModel.Companion.fromDraroDor(note));
        }

        return new Pair<>(models, it.getFirst().getNextCursor());
    }

    @Override
    public Object apply(Object o) {
        // Untyped bridge for the RxJava Function interface; an argument that is not a Pair fails
        // with ClassCastException.
        return apply((Pair) o);
    }
}
