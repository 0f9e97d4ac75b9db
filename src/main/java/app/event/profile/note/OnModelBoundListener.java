/*
 * Function applied to the current ProfileNoteState. Once loading has finished, it hands the view
 * model a RecipeCommentItem built with this listener, which carries the view model, position and
 * enabled flag.
 */
package app.event.profile.note;

import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnModelBoundListener extends Lambda implements Function1 {
    public final boolean enabled;
    public final int position;
    public final ProfileNoteViewModel viewModel;

    public OnModelBoundListener(ProfileNoteViewModel viewModel, int position, boolean enabled) {
        // 1 is the arity passed to Lambda.
        super(1);
        this.viewModel = viewModel;
        this.position = position;
        this.enabled = enabled;
    }

    public final void handleState(ProfileNoteState state) {
        // While a load is in progress, nothing is set and the state stays as it is.
        if (!state.isLoading()) {
            ProfileNoteViewModel.setState(this.viewModel, new RecipeCommentItem(this));
        }
    }

    @Override
    public Object invoke(Object state) {
        handleState((ProfileNoteState) state);
        return Unit.INSTANCE;
    }
}
