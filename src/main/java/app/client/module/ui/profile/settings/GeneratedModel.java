package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

/**
 * Ignores emitted values, for streams run only for their side effects.
 */
public final class GeneratedModel<T> implements Consumer<Integer> {
  public static final GeneratedModel INSTANCE;

  @Override
  public final void accept(Integer it) {
  }

  static {
    GeneratedModel instance = new GeneratedModel();
    INSTANCE = instance;
  }
}
