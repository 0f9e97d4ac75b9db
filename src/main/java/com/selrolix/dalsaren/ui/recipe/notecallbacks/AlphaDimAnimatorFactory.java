/*
 * Handles a failure passed in as a Throwable. It turns the fragment's loading state off and then
 * logs the error under the NoteFragment tag.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlphaDimAnimatorFactory extends Lambda implements Function1 {
    public final NoteFragment fragment;

    public final void invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Loading is cleared before logging, so the fragment does not stay in its loading state
        // after a failure.
        NoteFragment.setLoading(fragment, false);
        Logger.Companion.e("NoteFragment", "error : " + it);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public AlphaDimAnimatorFactory(NoteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
