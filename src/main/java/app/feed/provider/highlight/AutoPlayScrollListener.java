/*
 * Immutable list item with a required title and an optional subtitle. Equality, hashing and the
 * debug string all use both fields, so two items that differ only in subtitle are distinct.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoPlayScrollListener extends RecipeItemBase {
   @NotNull
   public final String title;
   @Nullable
   public final String subtitle;

   public AutoPlayScrollListener(@NotNull String title, @Nullable String subtitle) {
      super(null);
      this.title = title;
      this.subtitle = subtitle;
   }

   @Nullable
   public final String getSubtitle() {
      return this.subtitle;
   }

   @NotNull
   public final String getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof AutoPlayScrollListener) {
            AutoPlayScrollListener other = (AutoPlayScrollListener)o;
            // Both fields must match null-safely, so a null subtitle equals only another null
            // subtitle.
            if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.subtitle, other.subtitle)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String field = this.title;
      int result = field != null ? field.hashCode() : 0;
      field = this.subtitle;
      // The fields are combined with the usual 31 multiplier, so their order matters. For example,
      // a title hash of 5 and a null subtitle give 5*31+0=155.
      return result * 31 + (field != null ? field.hashCode() : 0);
   }

   @NotNull
   @Override
   public String toString() {
      return "RecipeIngredientTitleItem(title=" + this.title + ", subtitle=" + this.subtitle + ")";
   }
}
