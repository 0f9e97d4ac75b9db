/*
 * Runnable that marks the hint as shown on its fragment, the counterpart to BannerVideoPresenter,
 * which sets the same flag back to false.
 */
package app.main.core.recipe.video.child.listeners;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class ProfileUserDetailObserver implements Runnable {
    public final ChildVideoFragment this$0;

    public ProfileUserDetailObserver(ChildVideoFragment childVideoFragment) {
        this.this$0 = childVideoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChildVideoFragment.setHintShown(this.this$0, true);
    }
}
