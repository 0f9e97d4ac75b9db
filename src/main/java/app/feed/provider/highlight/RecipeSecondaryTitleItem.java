/*
 * Immutable list item carrying a single name string, with equality, hashing and the debug string
 * all based on that name, so equal names give equal items.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecipeSecondaryTitleItem extends RecipeItemBase {
   @NotNull
   public final String name;

   public RecipeSecondaryTitleItem(@NotNull String name) {
      super(null);
      this.name = name;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof RecipeSecondaryTitleItem) {
            RecipeSecondaryTitleItem other = (RecipeSecondaryTitleItem)o;
            // The comparison is null-safe, and distinct instances with the same name count as
            // equal.
            if (Intrinsics.areEqual(this.name, other.name)) {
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
      String name = this.name;
      // A null name can arrive only from Java code that ignores the annotation, and it hashes to 0
      // instead of throwing.
      return name != null ? name.hashCode() : 0;
   }

   @NotNull
   @Override
   public String toString() {
      return "RecipeSecondaryTitleItem(name=" + this.name + ")";
   }
}
