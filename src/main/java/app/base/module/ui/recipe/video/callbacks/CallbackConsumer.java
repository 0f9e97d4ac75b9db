/*
 * Click handler for the note view that opens the notes activity from the fragment. At click time
 * it reads the recipe id and image URL from the fragment's current model, and it takes the note
 * count from the pair it was built with.
 */
package app.base.module.ui.recipe.video.callbacks;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackConsumer implements View.OnClickListener {
    public final AccelerateScroller scroller;
    public final Pair pair;

    public CallbackConsumer(AccelerateScroller accelerateScroller, Pair pair) {
        this.scroller = accelerateScroller;
        this.pair = pair;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.scroller.fragment;
        NoteActivity.Companion companion = NoteActivity.Companion;
        // requireContext throws if the fragment is not attached, so a click after detach fails
        // here and no activity starts.
        Context requireContext = this.scroller.fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        String recipeId = ChildVideoFragment.getCurrentModel(this.scroller.fragment).getRecipeId();
        String imageUrl = ChildVideoFragment.getCurrentModel(this.scroller.fragment).getImageUrl();
        int intValue = ((Number) this.pair.getSecond()).intValue();
        // Only the note count, recipe id and image URL come from this screen; every other argument
        // is a fixed zero, null or false.
        fragment.startActivity(companion.newIntent(requireContext, new NoteFragment.NoteFragmentArgs(0, null, intValue, null, null, null, recipeId, imageUrl, null, false, false, null, 0, 0, 0, null, 65338, null)));
    }
}
