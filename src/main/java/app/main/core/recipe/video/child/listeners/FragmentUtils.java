/*
 * Slides the stored view back out to the right over 300 ms when the hint stub is visible, then
 * clears the hint-shown flag through BannerVideoPresenter.
 */
package app.main.core.recipe.video.child.listeners;

import android.view.View;

import app.main.core.common.DisplayUtils;

import kotlin.jvm.internal.Ref;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class FragmentUtils implements Runnable {
    public final Ref.ObjectRef $view;
    public final ChildVideoFragment this$0;

    public FragmentUtils(Ref.ObjectRef viewRef, ChildVideoFragment childVideoFragment) {
        this.$view = viewRef;
        this.this$0 = childVideoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Visibility 0 is View.VISIBLE; when the stub is invisible or gone the runnable does
        // nothing.
        boolean z = ChildVideoFragment.getHintStub(this.this$0).getVisibility() == 0;
        if (z) {
            View view = (View) this.$view.element;
            if (view == null) {
                return;
            }
            // The flag is cleared only after the animation ends, not when it starts.
            view.animate().setDuration(300L).translationX(DisplayUtils.dpToPx(153)).withEndAction(new BannerVideoPresenter(this)).start();
        }
    }
}
