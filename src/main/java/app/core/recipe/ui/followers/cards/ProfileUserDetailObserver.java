/*
 * Observer of a user id string that asks the notification fragment's view model to load that
 * user's details.
 */
package app.core.recipe.ui.followers.cards;

import com.selrolix.dalsaren.ui.main.notification.NotificationFragment;

public final class ProfileUserDetailObserver<T> implements androidx.lifecycle.Observer<String> {
    @Override
    public final void onChanged(String userId) {
        // Null and empty ids are both dropped, so loadUserDetail only receives ids with at least
        // one character.
        if (userId == null) return;
        if (userId.length() > 0) {
            NotificationFragment.getViewModel(this.this$0).loadUserDetail(userId);
        }
    }

    public ProfileUserDetailObserver(NotificationFragment $receiver) {
        this.this$0 = $receiver;
    }

    public final NotificationFragment this$0;
}
