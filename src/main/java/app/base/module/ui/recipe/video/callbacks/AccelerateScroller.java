/*
 * Watches pairs of a recipe id and a note count. For the fragment's current recipe it shows or
 * hides the note view, sets its count label, and attaches a click handler that opens the notes
 * screen.
 */
package app.base.module.ui.recipe.video.callbacks;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

import kotlin.Pair;

public final class AccelerateScroller<T> implements Observer<Pair<String, Integer>> {
    public final ChildVideoFragment fragment;

    public AccelerateScroller(ChildVideoFragment childVideoFragment) {
        this.fragment = childVideoFragment;
    }

    @Override
    public final void onChanged(Pair<String, Integer> pair) {
        boolean hasNotes;
        // Pairs for any other recipe are dropped, so only the fragment showing that recipe changes
        // its view.
        if (ChildVideoFragment.callIsCurrentRecipe(this.fragment, pair.getFirst())) {
            if (((Number) pair.getSecond()).intValue() > 0) {
                hasNotes = true;
            } else {
                hasNotes = false;
            }
            // The note entry is only shown when there is at least one note
            ChildVideoFragment.getNoteView(this.fragment).setVisibility(hasNotes ? 0 : 8);
            // A count of 3 is shown as "3条笔记".
            ChildVideoFragment.getNoteView(this.fragment).setText(((Number) pair.getSecond()).intValue() + "条笔记");
            // A new listener replaces the old one on each update, so a click always passes the
            // latest count.
            ChildVideoFragment.getNoteView(this.fragment).setOnClickListener(new CallbackConsumer(this, pair));
        }
    }
}
