/*
 * A function object that, when it gets a NoteState that isn't loading, fetches the notes of the
 * view model's recipe from the repository singleton. It hands the mapped stream to the view
 * model's execute together with NoteFeedStateReducer. Each emission goes through
 * FeedRemoveCurrentMapper, which reads this same state and this loader's $receiver.
 */
package app.note.delete;

import app.feed.provider.common.RecipeKeys;
import app.feed.provider.repository.RecipeMetaRepository;

import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class NoteCursorLoader extends Lambda implements Function1 {
    public NoteCursorLoader(NoteViewModel $receiver) {
        super(1);
        this.$receiver = $receiver;
    }

    public final void loadCursor(@NotNull NoteState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Skip while a request is still running
        if (state.isLoading()) {
            return;
        }
        this.$receiver.execute(RecipeMetaRepository.Companion.getInstance().getRecipeMeta(this.$receiver.getRecipeId()).getNotes(RecipeKeys.getRecipeKey()).map(new FeedRemoveCurrentMapper<>(this, state)), NoteFeedStateReducer.INSTANCE);
    }

    @Override
    public Object invoke(Object object) {
        // invoke casts without checking, so an argument that is not a NoteState fails with
        // ClassCastException.
        NoteState state = (NoteState)object;
        this.loadCursor(state);
        return Unit.INSTANCE;
    }

    public final NoteViewModel $receiver;
}
