/*
 * Draws and handles the banner action row in a multi-type list adapter. viewType and layout pick
 * the row type and layout resource. convert fills the row's text, colour and top margin from a
 * BannerItem, and onClick passes the click to the enclosing preferences fragment.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.DimensionUtils;
import app.util.FragmentFinder;
import app.util.ViewMargins;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.settings.BasePreferencesFragment;

public final class BannerItemCollectClickListener extends BaseItemProvider<AutoScrollMarginBanner.BannerItem, BaseViewHolder> {
    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int viewType() {
        // The adapter matches items to providers by this value, so it must differ from the view
        // types of other providers in the same adapter.
        return 104;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public void onClick(BaseViewHolder helper, AutoScrollMarginBanner.BannerItem data, int position) {
        // Hand the click to the hosting preferences fragment if it handles the action
        BasePreferencesFragment fragment = FragmentFinder.Companion.findFragment(helper.itemView, 2131297151, BasePreferencesFragment.class);
        // instanceof is false for null, so the click is ignored if no fragment is found or the
        // fragment does not implement BannerActionCallback.
        if (fragment instanceof BannerActionCallback) {
            ((BannerActionCallback) fragment).onActionClick();
        }
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int layout() {
        return 2131493024;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public void convert(BaseViewHolder helper, AutoScrollMarginBanner.BannerItem data, int position) {
        TextView textView = (TextView) helper.getView(R.id.content_tv);
        textView.setTextColor(data.getColor());
        textView.setText(data.getAction());
        Integer topMargin = data.getTopMargin();
        View view = helper.itemView;
        Context context = view.getContext();
        // The cast to int drops any fractional pixels.
        int dipToPx = (int) DimensionUtils.dipToPx(topMargin, context);
        // A zero or negative result leaves the view's current top margin unchanged.
        if (dipToPx > 0) {
            View view2 = helper.itemView;
            ViewMargins.setTopMargin(view2, dipToPx);
        }
    }
}
