/*
 * Value item for a spanning grid layout that carries only a height. It reports that height through
 * getSpanningHeight, and equality, hashing and the debug string are all derived from it. Two
 * instances with the same height are therefore interchangeable as map keys or when lists are
 * compared.
 */
package app.feed.provider.highlight;

import app.feed.provider.highlight.grid.spanning.SpanningItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionButtonFactory extends RecipeItemBase implements SpanningItem {
   public final int spanningHeight;

   public ActionButtonFactory(int spanningHeight) {
      super(null);
      this.spanningHeight = spanningHeight;
   }

   @Override
   public int getSpanningHeight() {
      return this.spanningHeight;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof ActionButtonFactory) {
            ActionButtonFactory other = (ActionButtonFactory)o;
            if (this.getSpanningHeight() == other.getSpanningHeight()) {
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
      // The height itself is the hash code, which stays consistent with equals because equals
      // compares nothing else.
      return this.getSpanningHeight();
   }

   @NotNull
   @Override
   public String toString() {
      return "RecipeSpaceItem(spanningHeight=" + this.getSpanningHeight() + ")";
   }
}
