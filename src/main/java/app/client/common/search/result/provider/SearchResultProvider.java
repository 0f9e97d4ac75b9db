/*
 * Renders recipe rows in a search result list and handles taps on them. convert fills a row with
 * the recipe's title, small image and a time and difficulty line. On a tap, onClick opens the
 * video screen for that recipe, posts every recipe in the shared data list as video models on the
 * app event bus, and reports the view to analytics and to the trackFun callback. The data list is
 * read at tap time, so its contents at that moment decide what the video list holds.
 */
package app.client.common.search.result.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.event.EventTracker;
import app.client.common.bus.AppEventBus;
import app.client.common.media.image.loader.ImageLoader;
import app.client.common.search.video.event.VideoListEvent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SearchResultProvider extends BaseItemProvider<ShareItem.QqShareItem, BaseViewHolder> {
   /**
    * Called on each tap with the adapter position as text and the recipe's track info.
    */
   public final Function2<String, ApiRecipe.TrackInfo, Unit> trackFun;
   public final List<ShareItem> data;

   @Override
   @SuppressLint("SetTextI18n")
   public void convert(BaseViewHolder viewHolder, ShareItem.QqShareItem item, int position) {
      TextView vTitle = (TextView)viewHolder.getView(R.id.item_search_title);
      TextView vDes = (TextView)viewHolder.getView(R.id.item_search_des);
      ImageView imageView = (ImageView)viewHolder.getView(R.id.item_search_RoundedImageView);
      View itemView = viewHolder.itemView;
      itemView.getContext();
      // The adjective and the name are joined with no separator, so any spacing must come from the
      // values themselves.
      vTitle.setText(item.getRecipe().getNameAdj() + item.getRecipe().getName());
      ImageLoader imageLoader = ImageLoader.Companion.get();
      RemotePic image = item.getRecipe().getImage();
      String smallRes;
      // A missing picture or a missing small size falls back to an empty path, so load is still
      // called and the view is handed to the loader either way.
      if (image == null || (smallRes = image.getSmallRes()) == null) {
         smallRes = "";
      }
      imageLoader.load(smallRes, imageView);
      vDes.setText(item.getRecipe().getTimeConsumption() + "  " + item.getRecipe().getDifficulty());
   }

   @Override
   public int layout() {
      return 2131493064;
   }

   @Override
   public void onClick(BaseViewHolder helper, ShareItem.QqShareItem normalRecipe, int position) {
      // Only recipe items are handed on to the video list.
      List<ShareItem.QqShareItem> recipes = new ArrayList<>();
      // Entries that are not recipe items are dropped, so the video list holds recipes only, in
      // the list's order.
      for (ShareItem element : this.data) {
         if (element instanceof ShareItem.QqShareItem) {
            recipes.add((ShareItem.QqShareItem)element);
         }
      }

      if (recipes != null) {
         Context mContext = this.mContext;
         RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
         // Only the tapped recipe's id goes into the screen's arguments; the full recipe list
         // follows on the event bus.
         mContext.startActivity(launcher.createIntent(mContext, new VideoFragment.VideoFragmentArgs(normalRecipe.getRecipe().getId(), null, true, null, null, 26, null)));
         AppEventBus eventBus = AppEventBus.get();
         // The capacity matches the number of recipes.
         ArrayList<RecipeVideoModel> videoModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recipes, 10));
         for (ShareItem.QqShareItem recipeItem : recipes) {
            videoModels.add(RecipeVideoModel.Companion.from(recipeItem.getRecipe()));
         }
         eventBus.post(new VideoListEvent(videoModels));
         EventTracker tracker = EventTracker.INSTANCE;
         String recipeId = normalRecipe.getRecipe().getId();
         String recipeName = normalRecipe.getRecipe().getName();
         tracker.trackShowVideo(recipeId, recipeName, "search_result");
         // getAdapterPosition is read at tap time, so it reflects the row's current place in the
         // adapter.
         this.trackFun.invoke(String.valueOf(helper.getAdapterPosition()), normalRecipe.getRecipe().getTrackInfo());
      }

   }

   @Override
   public int viewType() {
      return 1625;
   }

   /**
    * The list is stored as given, not copied.
    */
   public SearchResultProvider(Function2<? super String, ? super ApiRecipe.TrackInfo, Unit> trackFun, List<ShareItem> data) {
      super();
      this.trackFun = (Function2<String, ApiRecipe.TrackInfo, Unit>)trackFun;
      this.data = data;
   }
}
