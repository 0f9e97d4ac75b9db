/*
 * Observes integer codes and acts only on 1, the value ActivityProvider sends on click: it stops
 * the player, looks up the stop time saved for the current recipe, reports quit and stop-time
 * events when the current model should play, and finishes the hosting activity.
 */
package app.main.core.recipe.video.child.listeners;

import androidx.lifecycle.Observer;

import app.main.core.common.Tracker;
import app.main.core.log.Logger;
import app.main.core.recipe.video.child.TrackAllVideoQuitEvent;
import app.main.core.recipe.video.child.TrackVideoStopTimeEvent;

import android.app.Activity;

import java.util.Map;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class TagSelectionObserver<T> implements Observer<Integer> {
    public final ChildVideoFragment fragment;

    public TagSelectionObserver(ChildVideoFragment childVideoFragment) {
        this.fragment = childVideoFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Integer num) {
        // Null and any code other than 1 return at once.
        if (num == null || num.intValue() != 1) {
            return;
        }
        ChildVideoFragment.getPlayer(this.fragment).stop();
        Map map = ChildVideoFragment.getViewModel(this.fragment).getStopTimes();
        Long l = (Long) map.get(ChildVideoFragment.getCurrentModel(this.fragment).getRecipeId());
        // A recipe with no stored stop time counts as 0; for example, an empty map yields 0 and
        // the stop-time event below is skipped.
        Long stopTime = Long.valueOf(l != null ? l.longValue() : 0L);
        Logger.Companion.debug("ChildVideoFragment", "back code : " + num + " mCurrentModel = " + ChildVideoFragment.getCurrentModel(this.fragment) + " stopTime = " + stopTime);
        if (num.intValue() != 1) {
            return;
        }
        if (ChildVideoFragment.getCurrentModel(this.fragment).getShouldPlay()) {
            // Time on page is now minus the page timer's enter time in milliseconds, as a string:
            // entered at 1000 and quitting at 6000 gives "5000".
            TrackAllVideoQuitEvent quitEvent = new TrackAllVideoQuitEvent(String.valueOf(System.currentTimeMillis() - ChildVideoFragment.getPageTimer(this.fragment).getEnterTime()), ChildVideoFragment.getRecipeInfo(this.fragment).getRecipeId(), ChildVideoFragment.getViewModel(this.fragment).getSource(), String.valueOf(ChildVideoFragment.getViewModel(this.fragment).getIndex()));
            Tracker.get().track(quitEvent);
            Logger.Companion.debug("ChildVideoFragment", "fire TrackAllVideoQuitEvent : " + quitEvent);
            if (stopTime.longValue() > 0) {
                Tracker.get().track(new TrackVideoStopTimeEvent(String.valueOf(stopTime.longValue()), ChildVideoFragment.getRecipeInfo(this.fragment).getRecipeId(), ChildVideoFragment.getTrackSource(this.fragment)));
            }
        }
        // getActivity returns null once the fragment is detached, so finish is called only when an
        // activity is present.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
