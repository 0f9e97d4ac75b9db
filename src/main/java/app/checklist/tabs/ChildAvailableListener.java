/*
 * Zero-argument function that looks up the bottom-sheet behavior attached to the fragment's bottom
 * sheet view, typed as LCBottomSheetBehavior of View.
 */
package app.checklist.tabs;

import android.view.View;

import com.selrolix.dalsaren.common.infrastructure.LCBottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChildAvailableListener extends Lambda<LCBottomSheetBehavior<View>> implements Function0<LCBottomSheetBehavior<View>> {
    public final CheckListParentFragment fragment;

    public ChildAvailableListener(CheckListParentFragment checkListParentFragment) {
        super(0);
        this.fragment = checkListParentFragment;
    }

    @Override
    public final LCBottomSheetBehavior<View> invoke() {
        // The lookup repeats on every invoke, so the result follows whichever view getBottomSheet
        // returns at that moment.
        return LCBottomSheetBehavior.from(CheckListParentFragment.getBottomSheet(this.fragment));
    }
}
