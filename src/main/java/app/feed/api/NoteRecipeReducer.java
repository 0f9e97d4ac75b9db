/*
 * Reducer given to the view model's execute call for a repository fetch. It turns each async
 * result into the next NoteState and passes on whether the fetch that produced it was forced.
 */
package app.feed.api;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoteRecipeReducer extends Lambda implements Function2 {
    public final NoteRecipeRefresh this$0;

    public NoteRecipeReducer(NoteRecipeRefresh noteRecipeRefresh) {
        super(2);
        this.this$0 = noteRecipeRefresh;
    }

    public final NoteState invoke(NoteState noteState, Async<? extends Pair<? extends List<NoteModel>, String>> result) {
        // The force flag is read from the NoteRecipeRefresh instance this reducer was built with,
        // so the state update matches the cursor choice made for that fetch.
        return noteState.generateNewState(this.this$0.$forceRefresh, result);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((NoteState) o, (Async) o1);
    }
}
