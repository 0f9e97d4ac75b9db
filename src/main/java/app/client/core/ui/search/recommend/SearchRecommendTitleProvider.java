/*
 * Binds a section-heading entry in the recommendation list. The adapter selects this provider by
 * viewType and inflates layout(), and convert copies the entry's text into the heading TextView.
 */
package app.client.core.ui.search.recommend;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public final class SearchRecommendTitleProvider extends BaseItemProvider<SearchRecommendEntry.TitleEntry, BaseViewHolder> {
    public SearchRecommendTitleProvider() {
    }

    @Override
    public int layout() {
        return 2131493067;
    }

    @Override
    public int viewType() {
        return 1624;
    }

    @Override
    public void convert(BaseViewHolder p0, SearchRecommendEntry.TitleEntry p1, int p2) {
        SearchRecommendEntry.TitleEntry item = p1;
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        // The check throws IllegalStateException if the inflated layout has no view with this id,
        // so a missing heading fails here and not at setText.
        View view = p0.getView(2131297051);
        Intrinsics.checkExpressionValueIsNotNull(view, "p0.getView(R.id.item_sea…recommend_title_TextView)");
        ((TextView) view).setText(item.getText());
    }

}
