package app.client.module.ui.profile.settings;

import app.client.module.log.AppLog;
import io.reactivex.functions.Consumer;

/**
 * Logs only the error's string form, with no stack trace.
 */
public final class CollectRequest<T> implements Consumer<Throwable> {
  public static final CollectRequest INSTANCE;

  @Override
  public final void accept(Throwable e) {
    AppLog.Companion.log("TYPE_PROFILE_MEIQIA", e.toString());
  }

  static {
    CollectRequest instance = new CollectRequest();
    INSTANCE = instance;
  }
}
