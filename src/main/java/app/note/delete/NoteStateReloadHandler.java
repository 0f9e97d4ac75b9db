/*
 * Follows the same pattern as NoteStateHandler and adds a reload flag. For a NoteState that isn't
 * loading, it passes a RecipeCheckListViewModel that wraps this handler to
 * NoteViewModel.updateState. For a loading state it does nothing.
 */
package app.note.delete;

import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class NoteStateReloadHandler extends Lambda implements Function1 {
    public NoteStateReloadHandler(NoteViewModel $receiver, int position, boolean reload) {
        super(1);
        this.$receiver = $receiver;
        this.$position = position;
        this.$reload = reload;
    }

    public final void handleState(@NotNull NoteState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        if (state.isLoading()) {
            return;
        }
        NoteViewModel.updateState(this.$receiver, (Function1)(new RecipeCheckListViewModel(this)));
    }

    @Override
    public Object invoke(Object object) {
        NoteState state = (NoteState)object;
        this.handleState(state);
        return Unit.INSTANCE;
    }

    public final NoteViewModel $receiver;
    public final int $position;
    /**
     * Kept alongside $position so the update function built in handleState can read both through
     * this handler.
     */
    public final boolean $reload;
}
