/*
 * Opens the note screen for the clicked note. It passes the state's cursor and full feed list, the
 * view model's current page index, and the note's user and note ids, so the note screen can page
 * on from the same point.
 */
package app.event.profile.note.feed.list.builder;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.List;

public final class DeleteCommentHandler implements View.OnClickListener {
    public final NoteModel note;
    public final int position;
    public final EpoxyController receiver;
    public final ClearHistoryAction this$0;
    public final ProfileNoteState state;

    @Override
    public final void onClick(View view) {
        ProfileNoteFragment profileNoteFragment = this.this$0.fragment;
        NoteActivity.Companion companion = NoteActivity.Companion;
        Context requireContext = profileNoteFragment.requireContext();
        // The cursor and feeds come from the state captured when the list was built; they are not
        // read fresh at click time.
        String cursor = this.state.getCursor();
        List<NoteModel> feeds = this.state.getFeeds();
        // The page index is read from the view model at click time, so it reflects any reset made
        // since the list was built.
        int pageIndex = ProfileNoteFragment.getViewModel(this.this$0.fragment).getPageIndex();
        String userId = this.note.getUserId();
        String noteId = this.note.getNoteId();
        profileNoteFragment.startActivity(companion.newIntent(requireContext, new NoteFragment.NoteFragmentArgs(2, null, pageIndex, cursor, userId, feeds, null, null, noteId, false, false, null, 0, 0, 0, null, 65218, null)));
    }

    public DeleteCommentHandler(NoteModel noteModel, int i, ClearHistoryAction clearHistoryAction, EpoxyController recipeItem, ProfileNoteState profileNoteState) {
        this.note = noteModel;
        this.position = i;
        this.this$0 = clearHistoryAction;
        this.receiver = recipeItem;
        this.state = profileNoteState;
    }
}
