/*
 * Throwable consumer whose accept discards the error entirely; stateless, so INSTANCE is shared.
 */
package app.flow.event;

public final class SilentErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

   @Override
   public final void accept(Throwable error) {
   }
}
