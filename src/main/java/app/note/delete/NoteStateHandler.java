/*
 * A function object run with a NoteState. When no load is in progress, it asks
 * NoteViewModel.updateState to apply an AnalyticsTracker built around this handler, which can read
 * $receiver and $position. While loading, it returns and leaves the state as it is.
 */
package app.note.delete;

import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class NoteStateHandler extends Lambda implements Function1 {
    public NoteStateHandler(NoteViewModel $receiver, int position) {
        super(1);
        this.$receiver = $receiver;
        this.$position = position;
    }

    public final void handleState(@NotNull NoteState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        if (state.isLoading()) {
            return;
        }
        NoteViewModel.updateState(this.$receiver, (Function1)(new AnalyticsTracker(this)));
    }

    @Override
    public Object invoke(Object object) {
        NoteState state = (NoteState)object;
        this.handleState(state);
        return Unit.INSTANCE;
    }

    public final NoteViewModel $receiver;
    /**
     * The position given by the caller; it is kept only so the update function can read it through
     * this handler.
     */
    public final int $position;
}
