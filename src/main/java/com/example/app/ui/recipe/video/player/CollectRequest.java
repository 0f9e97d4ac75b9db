/*
 * Handles each VideoPageEvent by asking the fragment's view model to load one page of videos.
 */
package com.example.app.ui.recipe.video.player;

import com.example.app.ui.shared.event.VideoPageEvent;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

public final class CollectRequest<T> implements com.example.app.common.event.EventObserver<VideoPageEvent> {
    public final VideoFragment fragment;

    @Override
    public final void accept(VideoPageEvent o) {
        // The recipe id comes from the fragment's arguments and the page number from the event.
        VideoFragment.getViewModelOf(fragment).loadVideosPage(VideoFragment.getArgssOf(fragment).getRecipeId(), o.getPage());
    }

    public CollectRequest(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
