/*
 * Reacts to a note state by scheduling delayed work only when three things hold: the state asks
 * for clearing, the view model's title is empty, and the view model is not already loading. In
 * that case it marks the view model as loading and posts an ActionItemProvider built from this
 * listener to the content view, to run 200 ms later. It returns that runnable, or Unit otherwise.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChildAvailableListener extends Lambda<Object> implements Function1<NoteState, Object> {
    public final NotesLoadedCallback loader;

    /** Returns the scheduled runnable, or {@link Unit#INSTANCE} when nothing was scheduled. */
    @Override
    public final Object invoke(NoteState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        Object result;
        if (state.getClear() && NoteFragment.getViewModel(loader.fragment).getTitle().length() == 0 && !NoteFragment.getViewModel(loader.fragment).isLoading()) {
            // Setting loading before posting makes a second call fail the isLoading check, so it
            // cannot schedule another runnable in the meantime.
            NoteFragment.getViewModel(loader.fragment).setLoading(true);
            View contentView = NoteFragment.getContentView(loader.fragment);
            Runnable delayedAction = new ActionItemProvider(this);
            result = delayedAction;
            contentView.postDelayed(delayedAction, 200L);
        } else {
            result = Unit.INSTANCE;
        }

        return result;
    }

    public ChildAvailableListener(NotesLoadedCallback loader) {
        super(1);
        this.loader = loader;
    }
}
