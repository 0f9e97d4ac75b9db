/*
 * Bottom sheet callback that ties the comment sheet to its hosting activity. It fades the
 * fragment's shadow view with the sheet's slide offset. It also finishes the activity once the
 * sheet reaches its collapsed position, either during a slide or when the collapsed state is
 * reported.
 */
package app.notecomment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class SheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final NoteCommentFragment fragment;

    public SheetDismissCallback(NoteCommentFragment noteCommentFragment) {
        this.fragment = noteCommentFragment;
    }

    @Override
// com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onSlide(View view, float slideOffset) {
        // An offset of exactly 0.0 is the collapsed position, so reaching it while dragging closes
        // the activity without waiting for the state change.
        if (((double) slideOffset) == 0.0d) {
            // getActivity can be null while the fragment is detached; finish is skipped then.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Shadow alpha follows the offset, so halfway at 0.5 gives half opacity. This runs even
        // right after finish.
        NoteCommentFragment.getShadowView(fragment).setAlpha(slideOffset);
    }

    @Override
// com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    @SuppressLint("SwitchIntDef")
    public void onStateChanged(View view, int newState) {
        // 3 is STATE_EXPANDED, and the shadow is forced fully opaque.
        if (newState == 3) {
            NoteCommentFragment.getShadowView(fragment).setAlpha(1.0f);
        } else if (newState == 4) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
