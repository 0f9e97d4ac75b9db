/*
 * Holds the data for one recipe header row: an optional remote image, a required video, an
 * optional cached cover bitmap, and flags for showing the row and its tip. equals, hashCode and
 * toString all cover these five fields.
 */
package app.feed.provider.highlight;

import android.graphics.Bitmap;

import com.selrolix.dalsaren.model.PicVideo;
import com.selrolix.dalsaren.model.RemotePic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecipeHeaderItem extends RecipeItemBase {
   public final RemotePic image;
   public final PicVideo video;
   public final Bitmap cacheBitmap;
   public final boolean isShow;
   public boolean isShowTip;

   public final RemotePic getImage() {
      return this.image;
   }

   public final PicVideo getVideo() {
      return this.video;
   }

   public final Bitmap getCacheBitmap() {
      return this.cacheBitmap;
   }

   public final boolean isShow() {
      return this.isShow;
   }

   public final boolean isShowTip() {
      return this.isShowTip;
   }

   public RecipeHeaderItem(RemotePic image, PicVideo video, Bitmap cacheBitmap, boolean isShow, boolean isShowTip) {
      super(null);
      // Only video is checked for null; image and cacheBitmap may be null.
      Intrinsics.checkNotNullParameter(video, "video");
      this.image = image;
      this.video = video;
      this.cacheBitmap = cacheBitmap;
      this.isShow = isShow;
      this.isShowTip = isShowTip;
   }

   // Bits in defaultMask select defaults: 4 -> no cached bitmap, 8 -> shown, 16 -> tip shown
   public RecipeHeaderItem(RemotePic image, PicVideo video, Bitmap cacheBitmap, boolean isShow, boolean isShowTip, int defaultMask, DefaultConstructorMarker marker) {
      // For example, defaultMask 24 (8 plus 16) with isShow and isShowTip both false yields an
      // item with both flags true, while cacheBitmap passes through because bit 4 is clear.
      this(image, video, (defaultMask & 4) != 0 ? null : cacheBitmap, (defaultMask & 8) != 0 ? true : isShow, (defaultMask & 16) != 0 ? true : isShowTip);
   }

   @Override
   public String toString() {
      return "RecipeHeaderItem(image=" + this.image + ", video=" + this.video + ", cacheBitmap=" + this.cacheBitmap + ", show=" + this.isShow + ", showTip=" + this.isShowTip + ")";
   }

   @Override
   public int hashCode() {
      RemotePic image = this.image;
      // Each field's hash is added to the running result, which is then multiplied by 31; a null
      // field counts as 0 and each flag as 1 or 0.
      int result = (image != null ? image.hashCode() : 0) * 31;
      PicVideo video = this.video;
      result = (result + (video != null ? video.hashCode() : 0)) * 31;
      Bitmap cacheBitmap = this.cacheBitmap;
      result = (result + (cacheBitmap != null ? cacheBitmap.hashCode() : 0)) * 31;
      result = (result + (this.isShow ? 1 : 0)) * 31;
      return result + (this.isShowTip ? 1 : 0);
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof RecipeHeaderItem) {
            RecipeHeaderItem other = (RecipeHeaderItem)o;
            // Object fields are compared with null-tolerant equality, so two items whose image is
            // null still match on that field.
            if (Intrinsics.areEqual(this.image, other.image) && Intrinsics.areEqual(this.video, other.video) && Intrinsics.areEqual(this.cacheBitmap, other.cacheBitmap) && this.isShow == other.isShow && this.isShowTip == other.isShowTip) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
