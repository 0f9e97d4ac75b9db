/*
 * Shared singleton Throwable consumer whose accept does nothing, so errors passed here are
 * ignored.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

public final class DebugMenuProvider<T> implements Consumer<Throwable> {
  public static final DebugMenuProvider INSTANCE;

  @Override
  public final void accept(Throwable it) {
  }

  static {
    INSTANCE = new DebugMenuProvider();
  }
}
