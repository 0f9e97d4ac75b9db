/*
 * Appends the next page of notes whenever the list's loading footer is bound, by calling the
 * fragment's view model.
 */
package com.app.core.ui.plaza.note.list;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingView;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;

public final class LoadingBindListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> {
    public final NoteState $state;
    public final NoteListBuilder this$0;

    public LoadingBindListener(NoteListBuilder noteListBuilder, NoteState noteState) {
        this.this$0 = noteListBuilder;
        this.$state = noteState;
    }

    // Binding the loading footer requests the next page
    @Override
    public final void onModelBound(PlaceholderLoadingViewModel_ placeholderLoadingViewModel_, PlaceholderLoadingView placeholderLoadingView, int position) {
        // loadNotes(false) runs on every bind, so a footer that is rebound asks for more again.
        NoteFragment.getViewModel(this.this$0.fragment).loadNotes(false);
    }
}
