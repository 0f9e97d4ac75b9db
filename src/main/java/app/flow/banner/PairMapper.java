/*
 * Epoxy build callback for BannerView. It walks the banner items in order and adds one
 * BannerModel_ per item, keyed by the item's id and bound to the item. Each model gets a
 * play-video click handler and a collect click handler, and both handlers carry the item and its
 * position.
 */
package app.flow.banner;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.main.flow.BannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds one banner model per banner item to the controller.
 */
public final class PairMapper extends Lambda implements Function1 {
   public final BannerView bannerView;

   public final void buildModels(EpoxyController $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      int index = 0;

      // The size is read once while each item is fetched again by index, so the list must not
      // shrink while the models are built.
      for(int size = BannerView.access$getItems$p(this.bannerView).size(); index < size; ++index) {
         BannerItem group = (BannerItem)BannerView.access$getItems$p(this.bannerView).get(index);
         BannerModel_ model = new BannerModel_();
         // Epoxy uses this id to match models between builds.
         model.id(group.getId());
         model.item(group);
         model.clickListener(new AppLogger(this, group, index));
         model.collectClickListener(new BannerItemCollectClickListener(this, group, index));
         model.addTo($receiver);
      }

   }

   @Override
   public Object invoke(Object p1) {
      this.buildModels((EpoxyController)p1);
      return Unit.INSTANCE;
   }

   public PairMapper(BannerView bannerView) {
      super(1);
      this.bannerView = bannerView;
   }
}
