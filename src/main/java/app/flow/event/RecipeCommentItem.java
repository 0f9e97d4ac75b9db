package app.flow.event;

public final class RecipeCommentItem<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final RecipeCommentItem INSTANCE = new RecipeCommentItem();

   @Override
   public final void accept(Throwable error) {
   }
}
