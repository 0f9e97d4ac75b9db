/*
 * Zero-argument function bound to one PlayerOverlay. When invoked, it hides that overlay's control
 * view, its title and its footer.
 */
package app.media.view.video.player.view.callbacks;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewsAction extends Lambda implements Function0 {
    public final PlayerOverlay this$0;

    public HideViewsAction(PlayerOverlay playerOverlay) {
        super(0);
        this.this$0 = playerOverlay;
    }

    public final void hideViews() {
        // 8 is View.GONE, so the hidden views also give up their layout space. The title and
        // footer may be null and are then skipped.
        PlayerOverlay.getControlView(this.this$0).setVisibility(8);
        TextView titleView = PlayerOverlay.getTitleView(this.this$0);
        if (titleView != null) {
            titleView.setVisibility(8);
        }
        View footerView = PlayerOverlay.getFooterView(this.this$0);
        if (footerView != null) {
            footerView.setVisibility(8);
        }
    }

    @Override
    public Object invoke() {
        hideViews();
        return Unit.INSTANCE;
    }
}
