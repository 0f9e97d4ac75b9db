/*
 * Click handler for a RoundedExoWrapperView that ignores the clicked view and runs the wrapper's
 * onClickAction function on every click.
 */
package app.media.view.video.player.view.callbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.RoundedExoWrapperView;

public final class TipClickListener implements View.OnClickListener {
    public final RoundedExoWrapperView this$0;

    public TipClickListener(RoundedExoWrapperView roundedExoWrapperView) {
        this.this$0 = roundedExoWrapperView;
    }

    @Override
    public final void onClick(View view) {
        RoundedExoWrapperView.getOnClickAction(this.this$0).invoke();
    }
}
