package app.flow.event;

public final class CountChangeHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final CountChangeHandler INSTANCE = new CountChangeHandler();

   @Override
   public final void accept(Throwable error) {
   }
}
