/*
 * Collapses a DiscoveryParentFragment's bottom sheet whenever the view this listener is attached
 * to is clicked, using the fragment's static behavior accessor.
 */
package app.client.core.ui.discovery.sheet;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

public final class CollapseClickListener implements View.OnClickListener {
    /**
     * Fragment whose sheet is collapsed; which view was clicked makes no difference.
     */
    public final DiscoveryParentFragment this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // 4 is the collapsed state of the bottom sheet
        DiscoveryParentFragment.getBottomSheetBehavior(this.this$0).setState(4);
    }

    public CollapseClickListener(DiscoveryParentFragment fragment) {
        this.this$0 = fragment;
    }
}
