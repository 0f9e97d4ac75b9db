/*
 * Shared stateless factory whose single INSTANCE hands out a brand-new PageRemainDurationObserver
 * on every invoke, so callers never share an observer.
 */
package app.ui.recipe.video.page.viewmodel.lazy;

import com.selrolix.dalsaren.ui.base.PageRemainDurationObserver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PageRemainDurationObserverFactory extends Lambda<PageRemainDurationObserver> implements Function0<PageRemainDurationObserver> {
  /**
   * Safe to share only because the class keeps no fields.
   */
  public static final PageRemainDurationObserverFactory INSTANCE = new PageRemainDurationObserverFactory();

  @Override
  public final PageRemainDurationObserver invoke() {
    return new PageRemainDurationObserver();
  }

  public PageRemainDurationObserverFactory() {
    super(0);
  }
}
