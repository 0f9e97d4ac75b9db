/*
 * Reloads notes whenever its single callback method runs with a loading placeholder's model, view
 * and an int. Each call goes to the note view model of the builder's fragment.
 */
package app.ui.common.note.feed.list;

import com.selrolix.dalsaren.ui.base.PlaceholderLoadingView;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteViewModel;

public final class NoteRetryCallback<T extends Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww<?>, V> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk<PlaceholderLoadingViewModel_, PlaceholderLoadingView> {
    public final NoteListBuilder pv;
    public final NoteState state;

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(PlaceholderLoadingViewModel_ placeholderLoadingViewModel_, PlaceholderLoadingView placeholderLoadingView, int i) {
        // Neither the stored state nor the arguments shape this call. The first load argument is
        // false, and the mask 2 makes the second take its declared default rather than the false
        // passed here.
        NoteViewModel.load$default(NoteFragment.getViewModel(this.pv.fragment), false, false, 2, null);
    }

    public NoteRetryCallback(NoteListBuilder builder, NoteState noteState) {
        this.pv = builder;
        this.state = noteState;
    }
}
