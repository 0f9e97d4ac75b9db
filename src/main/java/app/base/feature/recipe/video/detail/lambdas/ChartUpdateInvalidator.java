/*
 * Turns each state snapshot it receives into a redraw request on the host held by the wrapped
 * ShareItem, ignoring what the snapshot contains.
 */
package app.base.feature.recipe.video.detail.lambdas;

import app.view.refresh.RefreshableView;
import app.view.refresh.StateSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChartUpdateInvalidator extends Lambda implements Function1 {
    public final ShareItem this$0;

    public ChartUpdateInvalidator(ShareItem shareItem) {
        super(1);
        this.this$0 = shareItem;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if a caller passes anything other than a
        // StateSnapshot.
        invalidateHost((StateSnapshot) obj);
        return Unit.INSTANCE;
    }

    public final void invalidateHost(StateSnapshot snapshot) {
        ((RefreshableView) this$0.host).postInvalidate();
    }
}
