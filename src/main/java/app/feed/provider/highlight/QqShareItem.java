/*
 * Binds ShareItem rows in a BaseItemProvider-based list. convert writes the item's content into a
 * TextView of the row layout. onClick starts the item's target Activity, adding its optional
 * Bundle as extras. Rows whose target is null show their text but do nothing when clicked.
 */
package app.feed.provider.highlight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import kotlin.jvm.internal.Intrinsics;

public final class QqShareItem extends BaseItemProvider<ShareItem, BaseViewHolder> {
    @Override
    public int viewType() {
        return 110;
    }

    @Override
    public int layout() {
        return 2131493039;
    }

    @Override
    public void onClick(BaseViewHolder helper, ShareItem data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        // Target is nullable, so a row without an Activity class is display-only and the click
        // ends here.
        if (data.getTarget() == null) {
            return;
        }
        View view = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "helper.itemView");
        // The intent is built from the row view's own context, so the provider holds no Activity
        // reference of its own.
        Intent intent = new Intent(view.getContext(), data.getTarget());
        // Extras are added only when args exist; a null Bundle leaves the intent with no extras.
        if (data.getArgs() != null) {
            intent.putExtras(data.getArgs());
        }
        View view2 = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "helper.itemView");
        view2.getContext().startActivity(intent);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareItem data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        // The label view is looked up by its id each time a row is bound.
        final TextView textView = (TextView) helper.getView(2131296988);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(data.getContent());
    }
}
