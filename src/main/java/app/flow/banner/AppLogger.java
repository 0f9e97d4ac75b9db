/*
 * Click handler for one banner item. It emits the item's id paired with "-1" on the banner view
 * model's play-video event, then tracks a show-video analytics event with "home_feed" as the
 * source.
 */
package app.flow.banner;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.BannerView;

import app.analytics.event.EventTracker;
import kotlin.Pair;

public final class AppLogger implements View.OnClickListener {
   public final BannerItem group;
   public final int index;
   public final PairMapper this$0;

   @Override
   public final void onClick(View view) {
      BannerView.access$getViewModel$p(this.this$0.bannerView).getPlayVideoEvent().emit(new Pair<>(this.group.getId(), "-1"));
      EventTracker.INSTANCE.trackShowVideo(this.group.getId(), this.group.getName(), "home_feed");
   }

   public AppLogger(PairMapper mapper, BannerItem group, int index) {
      this.this$0 = mapper;
      this.group = group;
      this.index = index;
   }
}
