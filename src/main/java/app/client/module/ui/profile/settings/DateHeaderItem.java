/*
 * Shared singleton error consumer with an empty accept, discarding any Throwable it receives.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

public final class DateHeaderItem<T> implements Consumer<Throwable> {
  public static final DateHeaderItem INSTANCE;

  @Override
  public final void accept(Throwable it) {
  }

  static {
    INSTANCE = new DateHeaderItem();
  }
}
