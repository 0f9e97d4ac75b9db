/*
 * Runs when notes finish loading. It receives the loaded note models paired with a string, and
 * reads neither. It turns the fragment's loading state off, then passes the fragment's view model
 * and a ChildAvailableListener built around this callback to Ill. That listener reaches the
 * fragment through this callback's field.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Ill;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotesLoadedCallback extends Lambda implements Function1 {
    public final NoteFragment fragment;

    public final void invoke(Pair<? extends List<NoteModel>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        NoteFragment.setLoading(fragment, false);
        // Runs the listener against the current state of the fragment's view model
        Ill.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(NoteFragment.getViewModel(fragment), new ChildAvailableListener(this));
    }

    @Override
    public Object invoke(Object o) {
        // The raw cast means any argument that is not a Pair fails with a ClassCastException.
        invoke((Pair) o);
        return Unit.INSTANCE;
    }

    public NotesLoadedCallback(NoteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
