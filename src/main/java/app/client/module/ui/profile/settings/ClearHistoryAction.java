/*
 * Singleton emission source that, on each subscription, posts an event code to the app-wide event
 * center, then emits the value 1 and completes.
 */
package app.client.module.ui.profile.settings;

import app.client.module.event.notify.EventCenter;
import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwww_2;
import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwwww_2;

public final class ClearHistoryAction<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<Integer> {
  public static final ClearHistoryAction INSTANCE;

  @Override
  public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2<Integer> e) {
    EventCenter eventCenter = EventCenter.Companion.get();
    // The post happens before onNext, so center listeners are notified before the subscriber
    // receives 1.
    eventCenter.post(262147);
    e.onNext(1);
    e.onComplete();
  }

  static {
    ClearHistoryAction instance = new ClearHistoryAction();
    INSTANCE = instance;
  }
}
