/*
 * Player callback that forwards a recipe's playback events from the fragment to the
 * activity-scoped view model. A first start and a reset mark the recipe started and stopped, a
 * pause records the position, and a finish shows the note view and adds one to a shared play
 * count.
 */
package app.mobile.core.ui.recipe.pagemiddle.video;

import android.view.View;

import app.mobile.core.log.Logger;
import app.mobile.core.stats.playback.PlaybackTracker;
import app.mobile.core.ui.widget.video.player.VideoPlayer;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class PlaybackObserver extends VideoPlayer.PlaybackCallback {

    public final ChildVideoFragment fragment;
    public PlaybackObserver(ChildVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause(long total) {
        Logger.Companion.d("ChildVideoFragment", ChildVideoFragment.getCurrentModel(fragment).getName() + " --onPause " + total);
        // The position is stored twice: in the getPlaybackPositions map under the current model's
        // id, and through savePosition under the recipe video model's id. A later pause for the
        // same id overwrites the earlier value.
        ChildVideoFragment.callGetActivityViewModel(fragment).getPlaybackPositions().put(ChildVideoFragment.getCurrentModel(fragment).getRecipeId(), total);
        ChildVideoFragment.callGetActivityViewModel(fragment).savePosition(ChildVideoFragment.callGetRecipeVideoModel(fragment).getRecipeId(), total);
    }

    @Override
    public void onReset() {
        // Clearing the first-play flag here pairs with setting it in onFirstStart.
        ChildVideoFragment.setFirstPlay(fragment, false);
        ChildVideoFragment.callGetActivityViewModel(fragment).onRecipeStop(ChildVideoFragment.callGetRecipeVideoModel(fragment).getRecipeId());
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onFirstStart() {
        Logger.Companion.d("ChildVideoFragment", ChildVideoFragment.getCurrentModel(fragment).getName() + " --onFirstStart");
        ChildVideoFragment.callGetActivityViewModel(fragment).onRecipeStart(ChildVideoFragment.callGetRecipeVideoModel(fragment).getRecipeId());
        ChildVideoFragment.setFirstPlay(fragment, true);
    }

    @Override
    public void onStartInSecond() {
        Logger.Companion.d("ChildVideoFragment", ChildVideoFragment.getCurrentModel(fragment).getName() + " --onStartInSecond");
    }

    @Override
    public void onFinish() {
        ChildVideoFragment.getNoteView(fragment).setVisibility(View.VISIBLE);
        PlaybackTracker tracker = PlaybackTracker.INSTANCE;
        tracker.updateCount(tracker.getCount() + 1);
    }

    @Override
    public void onStart() {
        // Starting playback marks the player as no longer idle.
        ChildVideoFragment.setPlayerIdle(fragment, false);
    }
}
