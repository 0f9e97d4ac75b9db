/*
 * One-shot pre-draw hook. On the first pre-draw pass it marks its SpringTextView initialized
 * through a static setter, then unregisters itself so later frames skip it.
 */
package app.ui.widget.support.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

public final class ActivityProvider implements ViewTreeObserver.OnPreDrawListener {
    public final View $splash;
    public final ViewTreeObserver $vto;
    public final SpringTextView this$0;

    public ActivityProvider(View view, ViewTreeObserver observer, SpringTextView springTextView) {
        this.$splash = view;
        this.$vto = observer;
        this.this$0 = springTextView;
    }

    @Override
    public boolean onPreDraw() {
        View view = this.$splash;
        // The flag is set before the removal attempt, so it holds whichever observer branch runs
        // below.
        SpringTextView.setInitialized(this.this$0, true);
        ViewTreeObserver viewTreeObserver = this.$vto;
        // The captured observer may have died; fall back to the view's current one.
        if (viewTreeObserver.isAlive()) {
            this.$vto.removeOnPreDrawListener(this);
        } else {
            this.$splash.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets this frame draw; false would cancel it.
        return true;
    }
}
