/*
 * Carries the data for one followers card: a recommendation count and a list of sample follower
 * users, with the QqShareItem constructor always given the same fixed arguments.
 */
package app.recipe.followers.cards;

import com.selrolix.dalsaren.model.user.User;

import java.util.List;

public final class ActionButtonFactory extends QqShareItem {
    public final int nRecommendations;
    public final List<User> sampleFollowerUsers;

    public ActionButtonFactory(int nRecommendations, List<User> sampleFollowerUsers) {
        super(null, null, 3, null);
        this.nRecommendations = nRecommendations;
        this.sampleFollowerUsers = sampleFollowerUsers;
    }

    public final List<User> getSampleFollowerUsers() {
        return this.sampleFollowerUsers;
    }
}
