/*
 * Function that receives a NoteCommentState and switches the owning fragment into its empty state
 * when the state is marked as cleared and holds no feeds.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyFeedsHandler extends Lambda<kotlin.Unit> implements Function1<NoteCommentState, kotlin.Unit> {
    /**
     * Collector whose fragment field supplies the fragment to update.
     */
    public final StateCollector collector;

    public EmptyFeedsHandler(StateCollector stateCollector) {
        super(1);
        this.collector = stateCollector;
    }

    public final void onFeedsEmpty(NoteCommentState state) {
        // Both conditions must hold: an empty list without the clear flag leaves the screen
        // unchanged. This handler never sets the empty state back to false.
        if (state.getClear() && state.getFeeds().isEmpty()) {
            NoteCommentFragment.setEmptyState(collector.fragment, true);
        }
    }

    @Override
// kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(NoteCommentState noteCommentState) {
        // Runs the check and returns Unit, as Function1 requires.
        onFeedsEmpty(noteCommentState);
        return kotlin.Unit.INSTANCE;
    }
}
