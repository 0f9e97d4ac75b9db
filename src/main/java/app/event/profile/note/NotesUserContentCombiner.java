/*
 * Acts as an RxJava BiFunction that merges two upstream results, wrapping the cursor-and-notes
 * pair and the user content unchanged into one outer pair.
 */
package app.event.profile.note;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.UserContent;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

import java.util.List;

/**
 * Joins the notes page with the user content into the nested pair that
 * OnModelUnboundListener.apply takes.
 */
public final class NotesUserContentCombiner<T1, T2, R> implements BiFunction<Pair<Cursor, ? extends List<DraroDor>>, UserContent, Pair<Pair<Cursor, List<DraroDor>>, UserContent>> {
    public static final NotesUserContentCombiner INSTANCE = new NotesUserContentCombiner();

    public final Pair<Pair<Cursor, List<DraroDor>>, UserContent> apply(Pair<Cursor, ? extends List<DraroDor>> t1, UserContent t2) {
        // No nulls are checked here, and t1 becomes the first element as the same object.
        return new Pair(t1, t2);
    }
}
