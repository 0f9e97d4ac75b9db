/*
 * Shared singleton integer consumer whose accept has an empty body, so every emitted value is
 * dropped.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

public final class NoOpIntegerConsumer<T> implements Consumer<Integer> {
  public static final NoOpIntegerConsumer INSTANCE;

  @Override
  public final void accept(Integer it) {
  }

  static {
    INSTANCE = new NoOpIntegerConsumer();
  }
}
