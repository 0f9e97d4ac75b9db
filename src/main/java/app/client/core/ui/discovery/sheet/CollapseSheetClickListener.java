/*
 * Click handler that collapses a DiscoveryParentFragment's bottom sheet through the fragment's
 * static behavior accessor, whichever view was clicked.
 */
package app.client.core.ui.discovery.sheet;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

public final class CollapseSheetClickListener implements View.OnClickListener {
    /**
     * Kept for the listener's lifetime, so each click acts on the same fragment's sheet.
     */
    public final DiscoveryParentFragment this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // 4 is the collapsed state of the bottom sheet
        DiscoveryParentFragment.getBottomSheetBehavior(this.this$0).setState(4);
    }

    public CollapseSheetClickListener(DiscoveryParentFragment fragment) {
        this.this$0 = fragment;
    }
}
