/*
 * Forwards audio focus changes to a callback fetched from the observer it was built with, passing
 * false on a permanent loss and true on a gain.
 */
package app.feed.provider.highlight;

import android.media.AudioManager;

import com.selrolix.dalsaren.ui.recipe.AudioManagerObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Companion implements AudioManager.OnAudioFocusChangeListener {
    /**
     * The callback is looked up from this observer on every change rather than kept here, so one
     * set or cleared later still applies.
     */
    public final AudioManagerObserver this$0;

    // -1 is a permanent focus loss, 1 is a focus gain
    @Override
    public final void onAudioFocusChange(int focus) {
        // Any other focus code, such as a transient loss, matches neither branch and invokes
        // nothing.
        if (focus == -1) {
            Function1<Boolean, Unit> focusCallback = AudioManagerObserver.getFocusCallback(this.this$0);
            // When no callback is set, the change is dropped without effect.
            if (focusCallback != null) {
                focusCallback.invoke(Boolean.valueOf(false));
            }
        } else if (focus == 1) {
            Function1<Boolean, Unit> focusCallback2 = AudioManagerObserver.getFocusCallback(this.this$0);
            if (focusCallback2 != null) {
                focusCallback2.invoke(Boolean.valueOf(true));
            }
        }
    }

    public Companion(AudioManagerObserver audioManagerObserver) {
        this.this$0 = audioManagerObserver;
    }
}
