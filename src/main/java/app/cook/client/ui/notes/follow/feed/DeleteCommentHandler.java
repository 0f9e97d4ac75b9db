/*
 * Maps a completed deletion to the pair the follow view model takes: a trimmed feed list and the
 * cursor from the captured state.
 */
package app.cook.client.ui.notes.follow.feed;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import io.reactivex.functions.Function;
import kotlin.Pair;

import java.util.ArrayList;

/**
 * Once the request completes, drops the current feed from the state's feeds and keeps the cursor.
 */
public final class DeleteCommentHandler<T, R> implements Function<Integer, Pair<ArrayList<FollowModel>, String>> {
    public final FollowState $state;
    public final ClearHistoryAction collectRequest;

    public DeleteCommentHandler(ClearHistoryAction collectRequest, FollowState followState) {
        this.collectRequest = collectRequest;
        this.$state = followState;
    }

    @Override
    public final Pair<ArrayList<FollowModel>, String> apply(Integer it) {
        // Copying leaves the state's own list untouched. remove then drops only the first equal
        // element, and changes nothing if the current feed is absent.
        ArrayList list = new ArrayList(this.$state.getFeeds());
        list.remove(this.collectRequest.viewModel.getCurrentFeed());
        return new Pair<ArrayList<FollowModel>, String>(list, this.$state.getCursor());
    }
}
