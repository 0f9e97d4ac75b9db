/*
 * Receives the outcome of emoji loader initialization and only logs it under the LCApp tag, along
 * with the throwable on failure.
 */
package app.main.base;

import android.util.Log;

import compat.emoji.text.EmojiLoader;

public final class EmojiInitCallback extends EmojiLoader.InitCallback {
    @Override
    public void onInitialized() {
        Log.i("LCApp", "EmojiCompat initialized");
    }

    @Override
    public void onFailed(Throwable t) {
        Log.e("LCApp", "EmojiCompat initialization failed", t);
    }
}
