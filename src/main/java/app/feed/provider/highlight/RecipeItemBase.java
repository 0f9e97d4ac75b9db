package app.feed.provider.highlight;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public abstract class RecipeItemBase {
   public RecipeItemBase() {
   }

   /**
    * marker is ignored; it only selects this overload.
    */
   public RecipeItemBase(Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2 marker) {
      this();
   }
}
