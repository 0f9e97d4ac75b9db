/*
 * Binds a BannerModel into a row for view type 105, writing the name into one text view and the
 * amount into another.
 */
package app.feed.provider.highlight;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import kotlin.jvm.internal.Intrinsics;

public final class TagSelectionObserver extends BaseItemProvider<BannerModel, BaseViewHolder> {
    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int layout() {
        return 2131493047;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int viewType() {
        return 105;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BannerModel tagsModel, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(tagsModel, "data");
        baseViewHolder.setText(2131297005, tagsModel.getName());
        String amount = tagsModel.getAmount();
        if (amount == null) {
            // A null amount is written as empty text, so a reused row never keeps the previous
            // item's amount.
            amount = "";
        }
        baseViewHolder.setText(2131297006, amount);
    }
}
