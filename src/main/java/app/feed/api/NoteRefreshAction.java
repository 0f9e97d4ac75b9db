/*
 * Pushes an already-known list of notes and its next cursor into the note view model's state
 * without fetching anything. The list is copied and emitted once on the shared scheduler.
 * NoteListMapper pairs it with the cursor, and NoteStateReducer builds the new state.
 */
package app.feed.api;

import app.base.analytics.event.GeneratedModel;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoteRefreshAction extends Lambda implements Function1 {
    public final String $nextCursor;
    public final List $notes;
    public final NoteViewModel this$0;

    public NoteRefreshAction(NoteViewModel viewModel, List notes, String nextCursor) {
        super(1);
        this.this$0 = viewModel;
        this.$notes = notes;
        this.$nextCursor = nextCursor;
    }

    public final void refresh(NoteState noteState) {
        // Copying into a new ArrayList keeps later changes to the caller's list out of the value
        // that reaches the state.
        this.this$0.execute(Observable.just(new ArrayList<>(this.$notes)).subscribeOn(GeneratedModel.scheduler()).map(new NoteListMapper(this)), NoteStateReducer.INSTANCE);
    }

    @Override
    public Object invoke(Object object) {
        this.refresh((NoteState)object);
        return Unit.INSTANCE;
    }
}
