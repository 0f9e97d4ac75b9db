/*
 * Forwards a swipe-to-refresh gesture to a BaseListFragment, first switching its refreshing
 * indicator on and then calling its own onRefresh to do the work.
 */
package app.ui.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draberia.dalsaren.common.ui.BaseListFragment;

public final class BaseListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final BaseListFragment fragment;

  @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
  public final void onRefresh() {
    this.fragment.showRefreshing(true);
    this.fragment.onRefresh();
  }

  public BaseListRefreshListener(BaseListFragment baseListFragment) {
    this.fragment = baseListFragment;
  }
}
