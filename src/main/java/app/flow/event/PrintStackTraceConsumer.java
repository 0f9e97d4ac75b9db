/*
 * Throwable consumer that prints each non-null error's stack trace to standard error; null is
 * skipped.
 */
package app.flow.event;

public final class PrintStackTraceConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

   @Override
   public final void accept(Throwable error) {
      if (error != null) {
         error.printStackTrace();
      }

   }
}
