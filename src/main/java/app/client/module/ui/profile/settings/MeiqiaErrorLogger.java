/*
 * Singleton error consumer that logs each Throwable's string form under a fixed profile log tag
 * rather than rethrowing it.
 */
package app.client.module.ui.profile.settings;

import com.selrolix.dalsaren.util.LCLogger;
import io.reactivex.functions.Consumer;

public final class MeiqiaErrorLogger<T> implements Consumer<Throwable> {
  public static final MeiqiaErrorLogger INSTANCE;

  @Override
  public final void accept(Throwable e) {
    LCLogger.Companion.log("TYPE_PROFILE_MEIQIA", e.toString());
  }

  static {
    INSTANCE = new MeiqiaErrorLogger();
  }
}
