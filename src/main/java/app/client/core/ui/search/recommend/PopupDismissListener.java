/*
 * Reacts to the popup from SearchResultPopupFactory closing. It reaches the search result fragment
 * through the factory's public fragment field, so one factory instance ties each window to the
 * fragment that owns it.
 */
package app.client.core.ui.search.recommend;

import android.view.View;
import android.widget.PopupWindow;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SearchResultPopupFactory factory;

    public PopupDismissListener(SearchResultPopupFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onDismiss() {
        // Clear the fragment's popup state and hide its mask once the popup closes.
        SearchResultFragment.setPopupShowing(factory.fragment, false);
        SearchResultFragment.getPopupMaskView(factory.fragment).setVisibility(View.GONE);
    }
}
