/*
 * Forwards each load-more request from the quick adapter to the given page listener's loadMore,
 * with no checks or state of its own.
 */
package app.ui.common.list.paged.binding;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
   public final PagedListController.GalleryPageListener pageListener;

   public LoadMoreListener(PagedListController.GalleryPageListener pageListener) {
      this.pageListener = pageListener;
   }

   @Override
   public final void onLoadMoreRequested() {
      this.pageListener.loadMore();
   }
}
