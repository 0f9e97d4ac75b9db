/*
 * Opens the recipe video screen for the recipe attached to a note when that recipe is tapped, then
 * logs a show-video event. The note's recipe id drives both steps. The event also carries the
 * recipe name and a fixed source string.
 */
package app.ui.common.note.feed.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

public final class NoteRecipeClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $this_bindRecipeInfo;
    public final NoteState $this_claim;
    public final NoteListBuilder pv;

    public NoteRecipeClickListener(NoteModel noteModel, int i, NoteListBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww receiver, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.pv = builder;
        this.$this_bindRecipeInfo = receiver;
        this.$this_claim = noteState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.pv.fragment;
        RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
        Context context = fragment.requireContext();
        // The screen is started before the event is logged, so navigation has already been
        // requested even if tracking throws.
        fragment.startActivity(launcher.createIntent(context, this.$group.getRecipeId()));
        // The fixed source string note_list is sent with every event from this listener, whichever
        // row was tapped.
        EventTracker.INSTANCE.trackShowVideo(this.$group.getRecipeId(), this.$group.getRecipeName(), "note_list");
    }
}
