/*
 * Touch listener for NoteCommentActivity. When a touch ends, it sets the touching flag to false in
 * the touch state reached through NoteCommentActivity.access.
 */
package app.notecomment;

import android.view.MotionEvent;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCommentTouchListener implements View.OnTouchListener {
    public final NoteCommentActivity this$0;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        // action 1 is MotionEvent.ACTION_UP
        if (motionEvent.getAction() == 1) {
            NoteCommentActivity.access(this.this$0).getTouchState().setTouching(false);
        }
        // Returning false leaves every event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
    
    public NoteCommentTouchListener(final NoteCommentActivity noteCommentActivity) {
        this.this$0 = noteCommentActivity;
    }
}
