/*
 * Clears the first-play flag in the stored playback settings and in the fragment each time a value
 * is emitted.
 */
package app.base.module.ui.recipe.video.callbacks;

import androidx.lifecycle.Observer;

import app.base.module.data.prefs.PlaybackSettings;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class BooleanNoOpConsumer<T> implements Observer<Boolean> {
    public final ChildVideoFragment fragment;

    public BooleanNoOpConsumer(ChildVideoFragment childVideoFragment) {
        this.fragment = childVideoFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        // The emitted value is never read, so true, false and null all clear the flag.
        PlaybackSettings.INSTANCE.setFirstPlay(LCApp.Companion.getAppContext(), false);
        ChildVideoFragment.setFirstPlay(this.fragment, false);
    }
}
