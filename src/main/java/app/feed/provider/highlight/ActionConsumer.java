/*
 * Immutable list item holding one text string, with equality, hashing and the debug string all
 * keyed on that text.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionConsumer extends RecipeItemBase {
   @NotNull
   public final String text;

   public ActionConsumer(@NotNull String text) {
      super(null);
      this.text = text;
   }

   @NotNull
   public final String getText() {
      return this.text;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this != o) {
         if (o instanceof ActionConsumer) {
            ActionConsumer other = (ActionConsumer)o;
            // Intrinsics.areEqual compares null-safely, so two distinct items with equal text
            // still match.
            if (Intrinsics.areEqual(this.text, other.text)) {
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
      String text = this.text;
      // This null check covers a null passed in from Java despite the annotation, and a null text
      // hashes to 0.
      return text != null ? text.hashCode() : 0;
   }

   @NotNull
   @Override
   public String toString() {
      return "RecipeStepDescriptionItem(text=" + this.text + ")";
   }
}
