/*
 * Observer for the notification list. On every change it first registers a PairHandler with the
 * fragment's view model, whose invocation calls the loader's loadMore. Then, when the view model
 * is on page index 1, it saves the first non-empty update time in the list to UpdateTimeStore.
 */
package app.core.recipe.ui.followers.cards;

import com.selrolix.dalsaren.ui.main.notification.NotificationFragment;

import java.util.Iterator;
import java.util.List;

public final class BannerVideoPresenter<T> implements androidx.lifecycle.Observer<List<? extends NotificationItem>> {
    @Override
    public final void onChanged(List<? extends NotificationItem> list) {
        // Runs before the null check, so a new PairHandler is registered on every change, even for
        // a null list.
        NotificationFragment.getViewModel(this.this$0).observe(new app.core.recipe.ui.followers.cards.PairHandler(this));
        if (list == null) return;
        // Other page indexes skip saving, so only page 1 data sets the stored time.
        if (NotificationFragment.getViewModel(this.this$0).getPageIndex() == 1) {
            // first item that has a non-empty update time
            NotificationItem item;
            Iterator iterator = list.iterator();
            // Stops at the first item whose update time has length above zero; an empty list or
            // all-empty times leave item null and nothing is saved. Example: times "", "a", "b"
            // save "a".
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }
                item = (NotificationItem)iterator.next();
            } while (item.getUpdateTime().length() <= 0);
            {
                if ((NotificationItem)item != null) {
                    app.core.recipe.data.local.UpdateTimeStore.INSTANCE.saveLastUpdateTime(((NotificationItem)item).getUpdateTime());
                }
                return;
            }
        }
    }

    public BannerVideoPresenter(NotificationFragment $receiver) {
        this.this$0 = $receiver;
    }

    public final NotificationFragment this$0;
}
