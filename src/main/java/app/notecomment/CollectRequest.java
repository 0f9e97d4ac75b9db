/*
 * A click listener that toggles the emoji board of its fragment through the Kotlin
 * default-argument bridge.
 */
package app.notecomment;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class CollectRequest implements View.OnClickListener {
      public final NoteCommentFragment fragment;


    public CollectRequest(NoteCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mask 1 makes the bridge use the default for the first parameter, so the false passed
        // here is ignored.
        NoteCommentFragment.toggleEmojiBoard$default(fragment, false, 1, null);
    }
}
