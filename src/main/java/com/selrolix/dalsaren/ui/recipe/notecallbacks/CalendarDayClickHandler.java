/*
 * Takes the path of a share picture and passes it, with the note model captured at construction,
 * to the fragment's share routine.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalendarDayClickHandler extends Lambda implements Function1 {
    public final NoteFragment fragment;
    public final NoteModel group;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String sharePicPath) {
        // A null path throws here, before any sharing starts.
        Intrinsics.checkNotNullParameter(sharePicPath, "sharePicPath");
        NoteFragment.shareNote(fragment, group, sharePicPath);
    }

    /**
     * The note model is fixed when this callback is built, so it shares that model even if the
     * fragment later shows another.
     */
    public CalendarDayClickHandler(NoteFragment fragment, NoteModel group) {
        super(1);
        this.fragment = fragment;
        this.group = group;
    }
}
