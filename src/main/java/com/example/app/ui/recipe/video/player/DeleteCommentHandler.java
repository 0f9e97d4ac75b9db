/*
 * Logs each Integer back code it observes and may reset the activity's stored code and reload the
 * current page.
 */
package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

public final class DeleteCommentHandler<T> implements androidx.lifecycle.Observer<Integer> {
    public final VideoFragment fragment;

    @Override
    public final void onChanged(Integer num) {
        com.example.app.util.Logger.Companion.log("VideoFragment", "back code : " + num);
        // A zero back code resets a stored non-zero code and reloads the current position.
        if (VideoFragment.getActivityViewModelOf(fragment).getCode() != 0 && num != null && num.intValue() == 0) {
            VideoFragment.getActivityViewModelOf(fragment).setCode(0);
            VideoFragment.getViewModelOf(fragment).loadPage(VideoFragment.getCurrentPositionOf(fragment), 0);
        }
    }

    public DeleteCommentHandler(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
