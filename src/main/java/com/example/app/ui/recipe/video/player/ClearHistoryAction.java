/*
 * Observes a Boolean and scrolls the fragment's RecyclerView one past its current position; the
 * emitted value, even null or false, is never read, so every emission scrolls.
 */
package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

public final class ClearHistoryAction<T> implements androidx.lifecycle.Observer<Boolean> {
    public final VideoFragment fragment;

    @Override
    public final void onChanged(Boolean it) {
        // Move on to the item after the current one.
        com.example.app.common.ScrollUtils.scrollToPosition(VideoFragment.getRecyclerViewOf(fragment), VideoFragment.getCurrentPositionOf(fragment) + 1);
    }

    public ClearHistoryAction(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
