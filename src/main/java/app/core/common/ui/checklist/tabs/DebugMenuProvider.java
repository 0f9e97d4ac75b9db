/*
 * Ties the bottom sheet's motion to the checklist page. State 3 makes the sheet and mask visible
 * and posts an expanded event on PlayerManager. State 4 looks up the entry for the current recipe
 * id, starts its intent if one exists, then finishes the host activity. Other states are ignored.
 */
package app.core.common.ui.checklist.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import app.core.common.base.Logger;
import app.core.common.event.PlayerManager;
import com.selrolix.dalsaren.common.infrastructure.LCBottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

/**
 * Fades the mask while the sheet slides; on collapse reopens the stored entry and closes the page.
 */
public final class DebugMenuProvider extends LCBottomSheetBehavior.BottomSheetCallback {
    public final CheckListParentFragment fragment;

    public DebugMenuProvider(CheckListParentFragment fragmentToMask) {
        this.fragment = fragmentToMask;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Mask alpha scales linearly with the offset, so an offset of 1 gives 0.5 and 0 gives a
        // fully transparent mask.
        CheckListParentFragment.getMaskView(this.fragment).setAlpha(0.5f * slideOffset);
    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    public void onStateChanged(View view, int newState) {
        if (newState == 3) {
            CheckListParentFragment.getBottomSheet(this.fragment).setVisibility(View.VISIBLE);
            CheckListParentFragment.getMaskView(this.fragment).setVisibility(View.VISIBLE);
            PlayerManager.get().post(new CheckListExpandedEvent());
        } else if (newState == 4) {
            CheckListItem item = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Kkkkkkk(CheckListParentFragment.getViewModel(this.fragment).getCurrentRecipeId());
            if (item != null) {
                Logger.Companion.d("CheckListActivity", "当前正在播放 id = " + CheckListParentFragment.getViewModel(this.fragment).getCurrentId() + ", 清单页 id:" + item.getExtra());
                this.fragment.startActivity(item.getIntent());
            }
            // The activity finishes whether or not an entry was found; getActivity() returns null
            // when the fragment is detached, and then nothing is finished.
            Activity destroyActivity = this.fragment.getActivity();
            if (destroyActivity != null) {
                destroyActivity.finish();
            }
        }
    }
}
