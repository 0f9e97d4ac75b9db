/*
 * Observes Integer values for a VideoFragment: each value becomes the activity view model's code
 * and then reloads the page at the fragment's current position with that code.
 */
package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

public final class ArticleItem<T> implements androidx.lifecycle.Observer<Integer> {
    public final VideoFragment fragment;

    @Override
    public final void onChanged(Integer it) {
        ActivityViewModel activityViewModel = VideoFragment.getActivityViewModelOf(fragment);
        // The code is stored before loadPage runs, so a later zero seen by DeleteCommentHandler
        // can detect this non-zero code.
        activityViewModel.setCode(it);
        VideoFragment.getViewModelOf(fragment).loadPage(VideoFragment.getCurrentPositionOf(fragment), it);
    }

    public ArticleItem(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
