/*
 * State reducer, run with the current NoteState and an async load result, that records the next
 * page cursor on the owning NoteViewModel and returns a rebuilt state. It reaches the view model
 * and the sortOrder and forceRefresh values through the enclosing
 * OnModelVisibilityChangedListener.
 */
package com.app.recipe.note.detail.loader;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteViewModel;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OnModelUnboundListener extends Lambda implements Function2<NoteState, Async<? extends Pair<? extends List<NoteModel>, String>>, NoteState> {
    public final OnModelVisibilityChangedListener this$0;

    public OnModelUnboundListener(OnModelVisibilityChangedListener onModelVisibilityChangedListener) {
        // Arity 2 for the Kotlin Lambda base, matching Function2.
        super(2);
        this.this$0 = onModelVisibilityChangedListener;
    }

    // Stores the next page cursor, then builds the new note state from the loaded result.
    public final NoteState invoke(NoteState receiver, Async<? extends Pair<? extends List<NoteModel>, String>> it) {
        NoteViewModel model = this.this$0.this$0;
        // Async.invoke yields the loaded pair only when a value is present; otherwise result is
        // null and the next cursor is set to null.
        Pair result = (Pair) it.invoke();
        model.setNextCursor(result != null ? (String) result.getSecond() : null);
        // Passes the whole Async, not just its value, so loading and failure results also reach
        // the new state.
        return receiver.generateNewState(this.this$0.this$0.currentPage(), this.this$0.sortOrder, it, this.this$0.forceRefresh);
    }
}
