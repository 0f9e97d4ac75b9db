/*
 * Zero-argument function that asks the notification fragment's loader to load more items, reaching
 * the fragment through the BannerVideoPresenter it was built with.
 */
package app.core.recipe.ui.followers.cards;

import com.selrolix.dalsaren.ui.main.notification.NotificationFragment;

public final class PairHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        this.load();
        // Returns Unit so callers of Function0 get a value.
        return kotlin.Unit.INSTANCE;
    }

    public final void load() {
        NotificationFragment.getLoader(this.this$0.this$0).loadMore();
    }

    public PairHandler(BannerVideoPresenter $receiver) {
        super(0);
        this.this$0 = $receiver;
    }

    public final BannerVideoPresenter this$0;
}
