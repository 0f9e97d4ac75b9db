package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoViewModel;

public final class DeleteCommentHandler<T> implements androidx.lifecycle.Observer<Integer> {
    public final VideoFragment fragment;

    @Override
    public final void onChanged(Integer num) {
        // Every value is logged, including null, before any check.
        com.example.app.util.Logger.Companion.log("VideoFragment", "back code : " + num);
        // A zero back code resets a stored non-zero code and reloads the current position.
        if (VideoFragment.getActivityViewModelOf(fragment).getCode() != 0 && num != null && num.intValue() == 0) {
            VideoFragment.getActivityViewModelOf(fragment).setCode(0);
            // Mask 2 makes Kotlin use the default for the second parameter, so the 0 passed here
            // is ignored.
            VideoViewModel.loadVideosPage$default(VideoFragment.getViewModelOf(fragment), VideoFragment.getCurrentPositionOf(fragment), 0, 2, null);
        }
    }

    public DeleteCommentHandler(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
