/*
 * Clears the loading flag on the fragment's view model when the placeholder loading view at the
 * end of the notes list is bound. It keeps the list builder, to reach its fragment, and the state
 * the list was built from.
 */
package app.event.profile.note.feed.list.builder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingView;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;

public final class ArticleItem<T extends EpoxyModel<?>, V> implements OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> {
    public final ClearHistoryAction this$0;
    public final ProfileNoteState state;

    public ArticleItem(ClearHistoryAction clearHistoryAction, ProfileNoteState profileNoteState) {
        this.this$0 = clearHistoryAction;
        this.state = profileNoteState;
    }

    @Override
    public final void onModelBound(PlaceholderLoadingViewModel_ placeholderLoadingViewModel_, PlaceholderLoadingView placeholderLoadingView, int i) {
        // This runs on every bind of the placeholder, so the flag is lowered each time the view is
        // shown again.
        ProfileNoteFragment.getViewModel(this.this$0.fragment).setLoading(false);
    }
}
