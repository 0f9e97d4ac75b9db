/*
 * Touch listener tied to one SpringTextView. It reads that view's animator state only for down
 * events, so a returned true keeps the view's own touch handling from running.
 */
package app.ui.widget.support.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

public final class AccountEntryProvider implements View.OnTouchListener {
    public final SpringTextView this$0;

    // Consumes the down event while the spring animation is still running.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. Move, up and every other action fall through to false and are
        // never consumed here.
        int action = motionEvent.getAction();
        if (action == 0) {
            return SpringTextView.getAnimator(this.this$0).isRunning();
        }
        return false;
    }

    public AccountEntryProvider(SpringTextView springTextView) {
        this.this$0 = springTextView;
    }
}
