/*
 * Handles a click in ClearNotePrompt's dialog. The dialog is always dismissed, and choice 0 clears
 * the note through the fragment's view model.
 */
package app.note.delete;

import android.content.DialogInterface;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

public final class RecipeItem implements DialogInterface.OnClickListener {
    public final ClearNotePrompt this$0;

    public RecipeItem(ClearNotePrompt clearNotePrompt) {
        this.this$0 = clearNotePrompt;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        if (id == 0) {
            NoteFragment.access$getNoteViewModel(this.this$0.this$0).clearNote();
            // Only notes of type 4 also close the screen, 200 ms after clearing, through a posted
            // ProfileVisibilityObserver.
            if (NoteFragment.access$getNoteState(this.this$0.this$0).getType() == 4) {
                NoteFragment.access$getHandler(this.this$0.this$0).postDelayed(new ProfileVisibilityObserver(this), 200L);
            }
        }
    }
}
