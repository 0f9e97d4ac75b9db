/*
 * Binds a recipe header row that holds a looping video player inside a multi-type list adapter.
 * convert either collapses the row and clears the player's video, or, when the header is shown and
 * the host is not a RecipeViewPagerActivity, sizes the row to its parent and loads the item's
 * video with a cover image. isCurrentVideo lets convert skip that rebind when the player already
 * holds the item's URL. Player progress, pause and resume events go through a
 * ForwardingVideoListener to a ProgressTarget fetched from RecipeCaches for the context.
 */
package app.feed.provider.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.RoundedExoWrapperView;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import kotlin.jvm.internal.Intrinsics;
import app.feed.provider.media.player.view.VideoPlayerView;
import app.feed.provider.recipe.highlight.playback.ProgressTarget;

public final class ActivityProvider extends BaseItemProvider<RecipeHeaderItem, BaseViewHolder> {
   @Override
   public int layout() {
      return 2131493043;
   }

   @Override
   public int viewType() {
      // The adapter routes items of view type 100 to this provider.
      return 100;
   }

   @Override
   public void convert(BaseViewHolder helper, RecipeHeaderItem data, int position) {
      Intrinsics.checkNotNullParameter(helper, "helper");
      Intrinsics.checkNotNullParameter(data, "data");
      View itemView = helper.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
      Context context = itemView.getContext();
      RoundedExoWrapperView playerView = (RoundedExoWrapperView)helper.getView(2131297002);
      // The row is hidden when the item says so, and also whenever the host context is a
      // RecipeViewPagerActivity, whatever the item's flag.
      if (!data.isShow() || context instanceof RecipeViewPagerActivity) {
         // Hidden header: collapse the row and drop the video
         itemView = helper.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
         // A one-pixel height plus visibility 4 (INVISIBLE) keeps the row in the list while it
         // takes almost no space; the existing layout params are changed in place.
         itemView.getLayoutParams().height = 1;
         itemView = helper.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
         itemView.setVisibility(4);
         // An empty string replaces any URI left on this recycled player view from an earlier
         // bind.
         playerView.setCacheVideoUri("");
      } else {
         Intrinsics.checkNotNullExpressionValue(context, "context");
         // Fetched before the rebind check but used only by the listener installed below.
         ProgressTarget progressTarget = RecipeCaches.getRecipeCache(context);
         // Tip visibility is updated on every shown bind, even when the video is already current.
         playerView.setPromptVisible(data.isShowTip());
         Intrinsics.checkNotNullExpressionValue(playerView, "playerView");
         // Already playing this video: nothing to rebind
         if (!this.isCurrentVideo(playerView, data)) {
            itemView = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A row without layout params gets fresh RecyclerView params, which are set on the
            // view below.
            if (layoutParams == null) {
               layoutParams = new RecyclerView.LayoutParams(0, 0);
            }

            // -1 is MATCH_PARENT for both sides, undoing the one-pixel collapse from an earlier
            // hidden bind; visibility 0 then makes the row VISIBLE again.
            layoutParams.width = -1;
            layoutParams.height = -1;
            itemView = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(0);
            String videoUrl = data.getVideo().getVideoUrl();
            // A null video URL throws NullPointerException here instead of reaching the player.
            if (videoUrl == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            playerView.setCacheVideoUri(videoUrl);
            RemotePic remotePic = data.getImage();
            String image = remotePic != null ? remotePic.getSmallRes() : null;
            Bitmap cacheBitmap = data.getCacheBitmap();
            CoverCallback listener = new CoverCallback(playerView);
            // A cached bitmap wins; otherwise a non-empty small image URL is used; with neither,
            // no cover is set. Both paths share one CoverCallback.
            if (cacheBitmap != null) {
               playerView.setCacheBitmap(cacheBitmap, listener);
            } else if (!TextUtils.isEmpty(image)) {
               if (image == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               playerView.setCoverImage(image, listener);
            }

            playerView.setLoopMode(true);
            playerView.setOnPlayListener(new ForwardingVideoListener(progressTarget));
         }
      }

   }

   /**
    * True only when the player has a current URI whose string form exactly equals the item's video
    * URL; a null URI or a null item URL gives false.
    */
   public final boolean isCurrentVideo(VideoPlayerView playerView, RecipeHeaderItem data) {
      Uri currentUri = playerView.getCurrentUri();
      if (currentUri != null) {
         String uriString = currentUri.toString();
         if (uriString != null) {
            return uriString.equals(data.getVideo().getVideoUrl());
         }
      }

      return false;
   }
}
