/*
 * Listens for a spring gesture on a note's text view and, when it is triggered, passes the row
 * position and note to the note fragment's view model.
 */
package app.note.delete;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

public final class ProfileUserDetailObserver implements SpringTextView.OnSpringListener {
    public final NoteModel model;
    public final int position;
    public final AccelerateScroller owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller;
    public final NoteState state;

    public ProfileUserDetailObserver(NoteModel model, int position, AccelerateScroller owner, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteState state) {
        this.model = model;
        this.position = position;
        this.owner = owner;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void onSpring(boolean triggered) {
        // A false value means the gesture did not trigger, so nothing is forwarded. No login check
        // is made either, unlike the note action handler.
        if (triggered) {
            NoteFragment.getViewModel(this.owner.fragment).onNoteSpring(this.position, this.model);
        }
    }
}
