/*
 * Stateless reducer shared through INSTANCE that turns each async result of a NoteRefreshAction
 * stream into the next NoteState.
 */
package app.feed.api;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoteStateReducer extends Lambda implements Function2 {
    public static final NoteStateReducer INSTANCE = new NoteStateReducer();

    public NoteStateReducer() {
        super(2);
    }

    public final NoteState invoke(NoteState noteState, Async<? extends Pair<? extends ArrayList<NoteModel>, String>> result) {
        // The first argument is always true here, the same flag value a forced NoteRecipeRefresh
        // passes through NoteRecipeReducer.
        return noteState.generateNewState(true, result);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((NoteState) o, (Async) o1);
    }
}
