/*
 * Immutable list item for one parameter row, holding an icon resource, a name and an optional
 * value, and it is what CallbackConsumer renders. Equality and hashing cover all three fields, so
 * rows compare by content.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecipeParamItem extends RecipeItemBase {
   @NotNull
   public final CharSequence name;
   /**
    * A null value makes CallbackConsumer show the name alone, without the separator.
    */
   @Nullable
   public final CharSequence value;
   public final int iconRes;

   public RecipeParamItem(int iconRes, @NotNull CharSequence name, @Nullable CharSequence value) {
      super(null);
      this.iconRes = iconRes;
      this.name = name;
      this.value = value;
   }

   @NotNull
   public final CharSequence getName() {
      return this.name;
   }

   @Nullable
   public final CharSequence getValue() {
      return this.value;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof RecipeParamItem) {
            RecipeParamItem other = (RecipeParamItem)o;
            // The CharSequence fields are compared with their own equals, so a String name and a
            // styled sequence with the same characters may not match.
            if (this.iconRes == other.iconRes && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.value, other.value)) {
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
      int result = this.iconRes * 31;
      CharSequence field = this.name;
      // The fields fold as (iconRes*31 + nameHash)*31 + valueHash. For example, iconRes 1, a name
      // hash of 2 and a null value give (31+2)*31+0=1023.
      result = (result + (field != null ? field.hashCode() : 0)) * 31;
      field = this.value;
      return result + (field != null ? field.hashCode() : 0);
   }

   @NotNull
   @Override
   public String toString() {
      return "RecipeParamItem(iconRes=" + this.iconRes + ", name=" + this.name + ", value=" + this.value + ")";
   }
}
