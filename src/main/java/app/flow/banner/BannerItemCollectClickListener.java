/*
 * Collect-button handler for one banner item. It posts a RecipeCollectEvent on RxBus that requests
 * the opposite of the item's current collected flag, with "-1" as the last argument. It tracks a
 * collect analytics event only when the item was not yet collected.
 */
package app.flow.banner;

import android.view.View;

import app.analytics.event.EventTracker;
import app.bus.RxBus;

public final class BannerItemCollectClickListener implements View.OnClickListener {
   public final BannerItem group;
   public final int index;
   public final PairMapper this$0;

   @Override
   public final void onClick(View view) {
      RxBus.get().post(new RecipeCollectEvent(this.group.getId(), this.index, !this.group.getCollected(), "-1"));
      if (!this.group.getCollected()) {
         EventTracker.INSTANCE.trackRecipeCollect(this.group.getId(), this.group.getName(), "home_feed");
      }

   }

   public BannerItemCollectClickListener(PairMapper mapper, BannerItem group, int index) {
      this.this$0 = mapper;
      this.group = group;
      this.index = index;
   }
}
