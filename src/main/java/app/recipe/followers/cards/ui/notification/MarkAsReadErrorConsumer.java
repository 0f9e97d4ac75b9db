package app.recipe.followers.cards.ui.notification;

import io.reactivex.functions.Consumer;

/**
 * Error handler for markAsRead. A failure is only logged at debug level and is never rethrown.
 */
public final class MarkAsReadErrorConsumer<T> implements Consumer<Throwable> {
    public final NotificationViewModel viewModel;

    public MarkAsReadErrorConsumer(NotificationViewModel notificationViewModel) {
        this.viewModel = notificationViewModel;
    }

    @Override
    public final void accept(Throwable th) {
        NotificationViewModel.getLogger(this.viewModel).debug("fail to markAsRead: " + th);
    }
}
