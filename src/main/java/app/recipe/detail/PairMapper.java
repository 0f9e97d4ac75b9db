/*
 * Rx consumer that toggles the fragment's popup each time it receives a Unit event, keeping the
 * mask view and the fragment's popup-showing flag in step with the popup.
 */
package app.recipe.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class PairMapper<T> implements Consumer<Unit> {
    public final SearchResultFragment this$0;

    public PairMapper(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    @Override
    public final void accept(Unit unit) {
        PopupWindow popupWindow = this.this$0.getPopupWindow();
        if (popupWindow.isShowing()) {
            // When the popup is open, dismiss it, hide the mask (GONE) and clear the flag.
            popupWindow.dismiss();
            View maskView = this.this$0.getMaskView();
            maskView.setVisibility(8);
            this.this$0.setPopupShowing(false);
            return;
        }
        // When the popup is closed, show it below the anchor view, set the flag, then make the
        // mask visible.
        popupWindow.showAsDropDown(this.this$0.getAnchorView());
        this.this$0.setPopupShowing(true);
        View maskView2 = this.this$0.getMaskView();
        maskView2.setVisibility(0);
    }
}
