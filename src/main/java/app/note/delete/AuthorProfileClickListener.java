/*
 * Click listener for a note row. It opens the note through the note fragment, then records the
 * event with the tracker's share call. That call gets an empty first argument, "note" as the type,
 * the note's URL and "note_list" as the source.
 */
package app.note.delete;

import android.view.View;

import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

public final class AuthorProfileClickListener implements View.OnClickListener {
    public final NoteModel model;
    public final int position;
    public final AccelerateScroller owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller;
    public final NoteState state;

    public AuthorProfileClickListener(NoteModel model, int position, AccelerateScroller owner, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteState state) {
        this.model = model;
        this.position = position;
        this.owner = owner;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        // No login check is made before opening, unlike the handler that forwards note actions.
        NoteFragment.openNote(this.owner.fragment, this.model);
        EventTracker.INSTANCE.trackShare("", "note", this.model.getUrl(), "note_list");
    }
}
