package app.ui.widget.helper.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * One-shot pre-draw hook: on the first pre-draw it marks the SpringTextView as laid out and
 * unregisters itself.
 */
public final class AuthorProfileClickListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final ViewTreeObserver observer;
    public final SpringTextView springTextView;

    @Override
    public boolean onPreDraw() {
        View view = this.view;
        // The flag is set before unregistering, so it holds even if removal fails.
        SpringTextView.setLaidOut(springTextView, true);

        ViewTreeObserver vto = observer;
        Intrinsics.checkExpressionValueIsNotNull(vto, "vto");
        // the captured observer may be dead, then unregister from the view's current one
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Returning true lets this frame draw.
        return true;
    }

    public AuthorProfileClickListener(View view, ViewTreeObserver observer, SpringTextView springTextView) {
        this.view = view;
        this.observer = observer;
        this.springTextView = springTextView;
    }
}
