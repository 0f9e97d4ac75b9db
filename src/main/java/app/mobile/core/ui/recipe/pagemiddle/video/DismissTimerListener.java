/*
 * Kotlin one-argument callback that receives whether something is shown and updates both the
 * fragment's pausing flag and the player view's auto-dismiss time to match.
 */
package app.mobile.core.ui.recipe.pagemiddle.video;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissTimerListener extends Lambda implements Function1 {

    public final ChildVideoFragment fragment;
    public DismissTimerListener(ChildVideoFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void applyDismissTime(boolean isShow) {
        // Pausing is the inverse of the shown flag, so a hide sets pausing to true.
        ChildVideoFragment.setPausing(fragment, !isShow);
        if (isShow) {
            ChildVideoFragment.getExoView(fragment).setAutoDismissTime(3000);
        } else {
            ChildVideoFragment.getExoView(fragment).setAutoDismissTime(-1);
        }
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing throws NullPointerException on a null argument; returning Unit satisfies the
        // Function1 contract.
        applyDismissTime((Boolean) o);
        return Unit.INSTANCE;
    }
}
