package app.flow.event;

public final class AnalyticsTracker<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Throwable> {
   /**
    * Shared stateless instance; every accepted error is silently dropped.
    */
   public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

   @Override
   public final void accept(Throwable error) {
   }
}
