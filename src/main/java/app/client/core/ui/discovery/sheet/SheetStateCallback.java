/*
 * Links a DiscoveryParentFragment's bottom sheet to its screen state: sheet movement sets the fade
 * view's transparency, and reaching the collapsed state clears the view model's sheetExpanded
 * flag.
 */
package app.client.core.ui.discovery.sheet;

import android.view.View;

import app.client.core.util.LogUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final DiscoveryParentFragment this$0;

    public SheetStateCallback(DiscoveryParentFragment fragment) {
        this.this$0 = fragment;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onStateChanged(View v, int newState) {
        LogUtil.Companion.debug("DiscoveryParentFragment", "onStateChanged = " + newState);
        // Only collapse writes the flag here; nothing in this callback sets it back to true.
        if (newState == 4) {
            DiscoveryParentFragment.getViewModel(this.this$0).getSheetExpanded().setValue(false);
        }
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onSlide(View v, float slideOffset) {
        // The offset goes from 0 when collapsed to 1 when expanded, so a sheet halfway open gives
        // alpha 0.5.
        DiscoveryParentFragment.getFadeView(this.this$0).setAlpha(slideOffset);
    }
}
