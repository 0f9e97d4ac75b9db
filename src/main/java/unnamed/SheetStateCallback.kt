/*
 * Forwards each new bottom-sheet state to the fragment's onStateChanged.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment

/** Hands the sheet's state changes to the bottom dialog fragment. */
class SheetStateCallback(private val fragment: BaseBottomDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        fragment.onStateChanged(newState)
    }

    /**
     * Slide progress is dropped, so the fragment hears only newState values.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
