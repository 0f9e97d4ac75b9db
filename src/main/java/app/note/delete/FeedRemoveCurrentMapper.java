/*
 * Maps each emitted integer to a pair of a note list and a cursor string, both read from the
 * NoteState captured at construction; the integer is only null-checked. The list is a new
 * ArrayList built from the state's feeds, so the removal changes only the copy.
 */
package app.note.delete;

import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import java.util.ArrayList;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FeedRemoveCurrentMapper<T,R> implements Function <Integer,Pair<? extends ArrayList<NoteModel>, ? extends String>> {
    @NotNull
    public final Pair<ArrayList<NoteModel>, String> apply(@NotNull Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Copy of the loaded feeds without the current entry
        final ArrayList list = new ArrayList(this.$state.getFeeds());
        // The current id comes from the view model behind the loader; which ArrayList.remove
        // overload runs depends on the declared type of that id.
        list.remove(this.$loader.$receiver.getCurrentId());
        return new Pair<>(list, this.$state.getCursor());
    }

    /* constructor */
    public FeedRemoveCurrentMapper(NoteCursorLoader $loader, NoteState $state) {
        this.$loader = $loader;
        this.$state = $state;
    }

    public final NoteCursorLoader $loader;
    public final NoteState $state;
}
