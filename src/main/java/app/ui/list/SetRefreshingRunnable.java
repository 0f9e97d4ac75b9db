/*
 * A Runnable that sets the fragment's refresh layout indicator to the value captured at
 * construction, so the change can be posted and applied later.
 */
package app.ui.list;

import com.selrolix.dalsaren.common.ui.BaseListFragment;

public final class SetRefreshingRunnable implements Runnable {
  public final BaseListFragment fragment;
  public final boolean refreshing;

  @Override
  public final void run() {
    this.fragment.getRefreshLayout().setRefreshing(this.refreshing);
  }

  public SetRefreshingRunnable(BaseListFragment fragment, boolean refreshing) {
    this.fragment = fragment;
    this.refreshing = refreshing;
  }
}
