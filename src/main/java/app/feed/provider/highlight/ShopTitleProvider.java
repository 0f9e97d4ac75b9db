/*
 * Binds a title row by writing the item's name into its title view. A callback given at
 * construction is kept in a public field.
 */
package app.feed.provider.highlight;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ShopTitleProvider extends BaseItemProvider<BaseListAdapter, BaseViewHolder> {
    /**
     * The callback is set once in the constructor and is checked to be non-null there.
     */
    public final Function0<Unit> shopList;

    @Override
    public int viewType() {
        return 106;
    }

    @Override
    public int layout() {
        return 2131493051;
    }

    public ShopTitleProvider(Function0<Unit> generateShopList) {
        Intrinsics.checkNotNullParameter(generateShopList, "generateShopList");
        this.shopList = generateShopList;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseListAdapter data,
                        int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");

        // The title view shows the BaseListAdapter item's name. The second view is fetched here,
        // but its text is not set.
        TextView leftTitle = (TextView) helper.getView(R.id.tv_title);
        TextView rightButton = (TextView) helper.getView(R.id.bt_delete_notes);
        Intrinsics.checkNotNullExpressionValue(leftTitle, "leftTitle");
        leftTitle.setText(data.getName());
    }

}
