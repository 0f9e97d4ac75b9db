/*
 * Click listener tied to one banner item and the holder whose context it borrows; on click it
 * builds the recipe video intent from that context and the item id, starts it, then sends a
 * show-video analytics event.
 */
package app.ui.main.flow.home.banner.item;

import app.ui.main.analytics.AnalyticsTracker;
import app.ui.main.flow.home.banner.BannerItem;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

// Opens the video page of the clicked banner and records the click.
public final class ActivityProvider implements View.OnClickListener {
    public final AuthorProfileClickListener.ChartsHolder this$0;
    public final BannerItem item;

    public ActivityProvider(AuthorProfileClickListener.ChartsHolder holder, BannerItem item) {
        this.this$0 = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AuthorProfileClickListener.ChartsHolder.getContext(this.this$0).startActivity(RecipeVideoDelegateActivity.Companion.newIntent(AuthorProfileClickListener.ChartsHolder.getContext(this.this$0), this.item.getId()));
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // The item id and name are reported with a fixed home_feed source tag.
        analyticsTracker.trackShowVideo(this.item.getId(), this.item.getName(), "home_feed");
    }
}
