/*
 * Bind callback for note cards in the list. When the first card is bound and the fragment's view
 * model asks for the first note to be opened, it opens that note and logs it. It then clears the
 * request, so later rebinds of position 0 do nothing. The flag lives in the view model, so it is
 * shared by any forwarder created for the same fragment.
 */
package app.note.delete;

import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapForwarder<T extends Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww<?>, V> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk<NoteCardModel_, NoteCardModel.Holder> {
    public final NoteModel model;
    public final int position;
    public final AccelerateScroller owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller;
    public final NoteState state;

    public BitmapForwarder(NoteModel model, int position, AccelerateScroller owner, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteState state) {
        this.model = model;
        this.position = position;
        this.owner = owner;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(NoteCardModel_ model, NoteCardModel.Holder view, int position) {
        // Opens the first note once while the view model's flag is set, then clears the flag
        if (NoteFragment.getViewModel(this.owner.fragment).shouldOpenFirstNote() && position == 0) {
            NoteFragment fragment = this.owner.fragment;
            NoteModel noteModel = model.model();
            Intrinsics.checkNotNullExpressionValue(noteModel, "model.model()");
            NoteFragment.openNote(fragment, noteModel);
            EventTracker.INSTANCE.trackShare("", "note", this.model.getUrl(), "note_list");
            NoteFragment.getViewModel(this.owner.fragment).setShouldOpenFirstNote(false);
        }
    }
}
