/*
 * Throwable consumer that drops each error without logging or rethrowing; INSTANCE is shared.
 */
package app.flow.event;

public final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

   @Override
   public final void accept(Throwable error) {
   }
}
