/*
 * Empty abstract base for list items; the marker constructor only delegates.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RecipeItemBase {
   public RecipeItemBase() {
   }

   public RecipeItemBase(DefaultConstructorMarker marker) {
      this();
   }
}
