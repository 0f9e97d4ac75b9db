/*
 * Listener that scrolls the notification fragment's list view back to position 0 when a bound
 * model reports position 2.
 */
package app.core.recipe.ui.followers.cards;

import app.core.recipe.ui.followers.event.OnModelBoundListener;

import com.selrolix.dalsaren.ui.main.notification.NotificationFragment;

public final class AuthorProfileClickListener<T> implements app.core.recipe.common.listener.Listener<OnModelBoundListener> {
    @Override
    public final void onModelBound(OnModelBoundListener model) {
        // Any other position is ignored, so the scroll happens only for this exact value.
        if (model.getPosition() == 2) {
            app.core.recipe.common.ScrollUtils.scrollToPosition(NotificationFragment.getListView(this.this$0), 0);
        }
    }

    public AuthorProfileClickListener(NotificationFragment $receiver) {
        this.this$0 = $receiver;
    }

    public final NotificationFragment this$0;
}
