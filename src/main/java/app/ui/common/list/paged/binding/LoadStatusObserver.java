/*
 * Observes load status codes for the owner: each change first ends any running refresh on the
 * refresh layout, then passes the status on to the list controller.
 */
package app.ui.common.list.paged.binding;

import core.lifecycle.ArrayProviderFactory;

public final class LoadStatusObserver<T> implements ArrayProviderFactory<Integer> {
   public final BitmapForwarder this$0;

   public LoadStatusObserver(BitmapForwarder owner) {
      this.this$0 = owner;
   }

   @Override
   public final void onChanged(Integer status) {
      // Stop the refresh indicator once a load status arrives.
      if (this.this$0.getRefreshLayout() != null && this.this$0.getRefreshLayout().isRefreshing()) {
         this.this$0.getRefreshLayout().setRefreshing(false);
      }

      // A null status still stops the refresh but is never forwarded.
      if (status != null) {
         this.this$0.getListController().setLoadStatus(status);
      }
   }
}
