/*
 * Loads a page of notes from the recipe meta repository into the note view model's state, running
 * against the current NoteState. It returns early while a load is in progress. Otherwise it picks
 * the cursor from the force flag, fetches on the shared scheduler and maps the result. The stream
 * then goes to execute along with a NoteRecipeReducer that carries the same flag.
 */
package app.feed.api;

import app.base.analytics.event.GeneratedModel;
import app.data.repository.RecipeMetaRepository;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteViewModel;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoteRecipeRefresh extends Lambda implements Function1 {
    public final boolean $forceRefresh;
    public final NoteViewModel this$0;

    public NoteRecipeRefresh(NoteViewModel viewModel, boolean forceRefresh) {
        super(1);
        this.this$0 = viewModel;
        this.$forceRefresh = forceRefresh;
    }

    public final void refresh(NoteState noteState) {
        // Returning here means this path never starts a second fetch while the state still reports
        // a load in progress.
        if (noteState.isLoading()) {
            return;
        }
        BaseMvRxViewModel noteViewModel = this.this$0;
        // A forced refresh asks for the first page, so no cursor is passed.
        Observable notesObservable = RecipeMetaRepository.Companion.getInstance().fetchNotes(this.$forceRefresh ? null : noteState.getCursor()).subscribeOn(GeneratedModel.scheduler()).map(RecipeNotesMapper.INSTANCE);
        noteViewModel.execute(notesObservable, new NoteRecipeReducer(this));
    }

    @Override
    public Object invoke(Object object) {
        this.refresh((NoteState)object);
        return Unit.INSTANCE;
    }
}
