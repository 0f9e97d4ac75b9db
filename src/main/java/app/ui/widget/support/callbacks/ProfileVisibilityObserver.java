/*
 * One-shot pre-draw hook that resets its SpringTextView just before drawing. It then unregisters
 * from the captured observer, or from the view's current observer if the captured one is no longer
 * alive.
 */
package app.ui.widget.support.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

public final class ProfileVisibilityObserver implements ViewTreeObserver.OnPreDrawListener {
    public final View $child;
    public final ViewTreeObserver $vto;
    public final SpringTextView this$0;

    public ProfileVisibilityObserver(View view, ViewTreeObserver observer, SpringTextView springTextView) {
        this.$child = view;
        this.$vto = observer;
        this.this$0 = springTextView;
    }

    @Override
    public boolean onPreDraw() {
        View view = this.$child;
        // Calls reset() with its default argument.
        SpringTextView.reset$default(this.this$0, false, 1, null);
        ViewTreeObserver viewTreeObserver = this.$vto;
        if (viewTreeObserver.isAlive()) {
            this.$vto.removeOnPreDrawListener(this);
        } else {
            this.$child.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the frame draw with the reset state.
        return true;
    }
}
