/*
 * End action of the slide-out in FragmentUtils: once that animation finishes, it marks the hint as
 * no longer shown on the same fragment.
 */
package app.main.core.recipe.video.child.listeners;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class BannerVideoPresenter implements Runnable {
    public final FragmentUtils outer;

    public BannerVideoPresenter(FragmentUtils fragmentUtils) {
        this.outer = fragmentUtils;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChildVideoFragment.setHintShown(this.outer.this$0, false);
    }
}
