package app.ui.recipe.video.page.viewmodel.lazy;

import com.selrolix.dalsaren.ui.base.PageRemainDurationObserver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BaseListAdapter extends Lambda<PageRemainDurationObserver> implements Function0<PageRemainDurationObserver> {
  public static final BaseListAdapter INSTANCE = new BaseListAdapter();

  /**
   * Each call returns a new observer. The shared INSTANCE itself holds no state.
   */
  @Override
  public final PageRemainDurationObserver invoke() {
    return new PageRemainDurationObserver();
  }

  public BaseListAdapter() {
    super(0);
  }
}
