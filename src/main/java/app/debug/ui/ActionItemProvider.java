/*
 * Binds an ActionItem row in a multi-type adapter: the row's text view shows the item's action in
 * the item's color, and tapping it asks the enclosing preferences fragment to refresh through
 * RefreshClickListener.
 */
package app.debug.ui;

import android.widget.TextView;

import app.debug.ui.settings.adapter.item.ActionItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;

public final class ActionItemProvider extends BaseItemProvider<ActionItem, BaseViewHolder> {
    @Override
    public int layout() {
        return 2131493024;
    }

    @Override
    public int viewType() {
        // This type must differ from those of other providers on the same adapter, such as the 102
        // of NameItemProvider.
        return 103;
    }

    @Override
    public void convert(BaseViewHolder helper, ActionItem data, int i) {
        final TextView textView = (TextView)helper.getView(R.id.text_view);
        textView.setTextColor(data.getColor());
        textView.setText(data.getAction());
        textView.setOnClickListener(new RefreshClickListener(helper));
    }


}
