/*
 * Runs against a NoteViewModel's current NoteState with a target index and logged-in flag captured
 * at creation; when no load is running it asks the view model to post a refresh through
 * RefreshStateReducer, which is given this action.
 */
package com.lannolix.app.ui.notes.feed.list;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteStateAction extends Lambda implements Function1 {
    public final boolean $isNowLoggedIn;
    public final int $targetIndex;
    public final NoteViewModel this$0;

    public NoteStateAction(NoteViewModel noteViewModel, int targetIndex, boolean isNowLoggedIn) {
        super(1);
        this.this$0 = noteViewModel;
        this.$targetIndex = targetIndex;
        this.$isNowLoggedIn = isNowLoggedIn;
    }

    public final void applyState(NoteState noteState) {
        Intrinsics.checkNotNullParameter(noteState, "state");
        // Only request a refresh while no load is already running
        if (!noteState.isLoading()) {
            NoteViewModel.postRefresh(this.this$0, new RefreshStateReducer(this));
        }
    }

    @Override
    public Object invoke(Object obj) {
        applyState((NoteState) obj);
        return Unit.INSTANCE;
    }
}
