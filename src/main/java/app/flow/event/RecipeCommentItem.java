package app.flow.event;

public final class RecipeCommentItem<T> implements io.reactivex.functions.Consumer<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final RecipeCommentItem INSTANCE = new RecipeCommentItem();

   @Override
   public final void accept(Throwable error) {
   }
}
