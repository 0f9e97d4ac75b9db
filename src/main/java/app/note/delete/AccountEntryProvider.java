/*
 * Handles a tap on a note row. A signed-out user is routed to the login check. For a signed-in
 * user, the tap goes to the note fragment's view model with the row position and note, and is then
 * recorded for analytics under the "note_list" source.
 */
package app.note.delete;

import android.content.Context;
import android.view.View;

import app.analytics.event.EventTracker;
import app.user.UserSession;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import kotlin.jvm.internal.Intrinsics;

public final class AccountEntryProvider implements View.OnClickListener {
    public final NoteModel model;
    public final int position;
    public final AccelerateScroller owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller;
    public final NoteState state;

    public AccountEntryProvider(NoteModel model, int position, AccelerateScroller owner, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteState state) {
        this.model = model;
        this.position = position;
        this.owner = owner;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        // Signed-out users are sent to the login flow instead
        if (!UserSession.isLoggedIn()) {
            // requireContext throws if the fragment is no longer attached, and the Kotlin null
            // check fails fast rather than passing null to checkLogin.
            Context context = this.owner.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Login_checkKt.checkLogin(context);
            // Returning here means a signed-out tap triggers no view-model action and no tracking
            // event.
            return;
        }
        NoteFragment.getViewModel(this.owner.fragment).onNoteAction(this.position, this.model);
        EventTracker.INSTANCE.trackNoteAction(this.model.getNoteId(), "note_list");
    }
}
