/*
 * An RxJava error callback that prints the stack trace of each Throwable it gets; INSTANCE is one
 * shared stateless instance.
 */
package app.base;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer<T> implements Consumer<Throwable> {
  public static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

  @Override
  public final void accept(Throwable throwable) {
    throwable.printStackTrace();
  }
}
