/*
 * Zero-argument supplier that resolves the BottomSheetBehavior of a DiscoveryParentFragment's
 * sheet view, so it must run only after that view exists.
 */
package app.client.core.ui.discovery.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SheetBehaviorLazy extends Lambda<BottomSheetBehavior<View>> implements Function0<BottomSheetBehavior<View>> {
    public final DiscoveryParentFragment this$0;

    public SheetBehaviorLazy(DiscoveryParentFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final BottomSheetBehavior<View> invoke() {
        // from throws IllegalArgumentException when the view's layout params are not
        // CoordinatorLayout.LayoutParams or carry no BottomSheetBehavior; each invoke repeats the
        // lookup.
        return BottomSheetBehavior.from(DiscoveryParentFragment.getBottomSheetView(this.this$0));
    }
}
