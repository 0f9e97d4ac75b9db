/*
 * A no-argument callback bound to one NoteCommentFragment. When invoked, it sets the emoji-visible
 * state in that fragment's view model to false, and it returns Unit as Kotlin function types
 * require.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListObserver extends Lambda implements Function0 {
    public final NoteCommentFragment fragment;


    public CheckListObserver(NoteCommentFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        updateEmojiVisibility();
        return Unit.INSTANCE;
    }

    public final void updateEmojiVisibility() {
        // The view model is looked up again on each call rather than cached in a field.
        NoteCommentFragment.viewModelOf(this.fragment).getEmojiVisibleState().setValue(false);
    }
}
