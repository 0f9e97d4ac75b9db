/*
 * An RxJava Throwable consumer whose accept drops the error; one static INSTANCE is shared.
 */
package app.flow.event;

public final class ErrorIgnoringConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

   @Override
   public final void accept(Throwable error) {
   }
}
