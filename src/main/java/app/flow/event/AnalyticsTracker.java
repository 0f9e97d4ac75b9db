package app.flow.event;

public final class AnalyticsTracker<T> implements io.reactivex.functions.Consumer<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

   @Override
   public final void accept(Throwable error) {
   }
}
