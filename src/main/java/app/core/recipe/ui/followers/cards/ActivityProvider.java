/*
 * Notification item that carries a follow count and a list of sample follower users, both set once
 * in the constructor and never changed afterwards.
 */
package app.core.recipe.ui.followers.cards;

import com.selrolix.dalsaren.model.user.User;

import java.util.List;

public final class ActivityProvider extends NotificationItem {
    public final List<User> getSampleFollowerUsers() {
        return this.sampleFollowerUsers;
    }

    public ActivityProvider(int nFollows, List<User> sampleFollowerUsers) {
        // Passes fixed arguments to NotificationItem; only the third, 3, is not null.
        super(null, null, 3, null);
        this.nFollows = nFollows;
        this.sampleFollowerUsers = sampleFollowerUsers;
    }

    public final int nFollows;
    public final List<User> sampleFollowerUsers;
}
