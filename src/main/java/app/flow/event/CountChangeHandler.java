package app.flow.event;

public final class CountChangeHandler<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final CountChangeHandler INSTANCE = new CountChangeHandler();

   @Override
   public final void accept(Throwable error) {
   }
}
