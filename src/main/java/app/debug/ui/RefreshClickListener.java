/*
 * Click handler that walks up from the bound row to the nearest BasePreferencesFragment under the
 * nav_host container and calls refresh on it if it implements RefreshableFragment.
 */
package app.debug.ui;

import android.view.View;

import app.debug.ui.util.ViewUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.settings.BasePreferencesFragment;

public final class RefreshClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public RefreshClickListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.Companion companion = ViewUtils.Companion;
        // The search starts from the holder's row root, not from the clicked child view.
        View itemView = holder.itemView;
        BasePreferencesFragment fragment = companion.findParentFragment(itemView, R.id.nav_host, BasePreferencesFragment.class);
        // When no such fragment is found, or it cannot refresh, the click does nothing.
        if (fragment != null && fragment instanceof RefreshableFragment) {
            ((RefreshableFragment)fragment).refresh();
        }

    }

}
